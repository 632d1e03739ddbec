package com.sylavia.android.cachedb;

import android.os.FileObserver;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.TaskExecutor;

import java.io.File;

/**
 * Watches one folder. A new file is reported once its size stops changing (FileSizeChecker); a
 * removed file is reported at once. Both reach the listener on the main thread.
 */
class FileWatcher extends FileObserver {
	final TaskQueue parent;
	final String target;

	FileWatcher(TaskQueue parent, String target) {
		super(target, CREATE | MOVED_TO | DELETE | MOVED_FROM);
		this.parent = parent;
		this.target = target;
	}

	@Override
	public void onEvent(int event, String path) {
		if (path == null || parent.isBusy()) {
			return;
		}
		if ((event & (CREATE | MOVED_TO)) != 0) {
			TaskExecutor.executeDelayed(new FileSizeChecker(this, new File(target, path), path, event), 1000L);
		} else if ((event & (DELETE | MOVED_FROM)) != 0) {
			AppContext.postOnMainThread(new VolumeNotifier(this, path, event));
		}
	}
}
