package com.sylavia.android.cachedb;

import java.util.HashMap;

/**
 * Watches folders for new and removed files and hands the changes to one listener. Between
 * begin and end the app changes files itself, so the watchers ignore what they see.
 */
class TaskQueue {
	FileChangeListener listener;

	private final HashMap watchers = new HashMap();

	private int busy = 0;

	synchronized void begin() {
		busy++;
	}

	synchronized void end() {
		if (busy > 0) {
			busy--;
		}
	}

	synchronized boolean isBusy() {
		return busy > 0;
	}

	void addReceiver(FileChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * A folder already watched is left as it is.
	 */
	synchronized void watch(String path) {
		if (path != null && !watchers.containsKey(path)) {
			FileWatcher watcher = new FileWatcher(this, path);
			watchers.put(path, watcher);
			watcher.startWatching();
		}
	}
}
