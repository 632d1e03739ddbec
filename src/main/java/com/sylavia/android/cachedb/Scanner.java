package com.sylavia.android.cachedb;

import android.media.MediaScannerConnection;

import com.sylavia.sdk.network.AppContext;

import java.io.File;
import java.util.LinkedList;

/**
 * Hands the files of changed folders to the system media scanner. Folders given while scanning is
 * off wait in a queue and are sent once it is switched on.
 */
class Scanner {
	private final ScanCompletedListener listener;

	private final LinkedList pending = new LinkedList();

	private boolean scanning = false;

	Scanner(ScanCompletedListener listener) {
		this.listener = listener;
	}

	synchronized void setScanning(boolean value) {
		scanning = value;
		while (scanning && !pending.isEmpty()) {
			scan((String) pending.removeFirst());
		}
	}

	synchronized void scanFolder(String folderPath) {
		if (scanning) {
			scan(folderPath);
		} else if (!pending.contains(folderPath)) {
			pending.add(folderPath);
		}
	}

	private void scan(String folderPath) {
		File[] files = new File(folderPath).listFiles();
		if (files == null || files.length == 0) {
			return;
		}
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getAbsolutePath();
		}
		MediaScannerConnection.scanFile(AppContext.getApplication(), paths, null, listener);
	}
}
