/*
 * Reloads the page's list after a load, and skips the reload when detach has cleared the adapter.
 */
package com.sylavia.album.browser;

class ReloadRunnable implements Runnable {
	final ReloadCallback task;
	ReloadRunnable(ReloadCallback task) {
		this.task = task;
	}
	@Override
	public void run() {
		if (task.page.adapter != null) {
			task.page.adapter.reloadAll();
		}
	}
}
