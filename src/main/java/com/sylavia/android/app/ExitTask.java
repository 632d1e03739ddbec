/*
 * MainApplication.loadData posts this two seconds after a failed data load; when it runs, it calls
 * MediaUtils.startTask.
 */
package com.sylavia.android.app;

import com.sylavia.android.photo.MediaUtils;

class ExitTask implements Runnable {
	final MainApplication app;

	ExitTask(MainApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		MediaUtils.startTask();
	}
}
