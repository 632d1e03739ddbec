/*
 * Calls the DayGridAdapter's notifyLoaded when it is posted to run.
 */
package com.sylavia.android.views.adapter;

class FlushRunnable implements Runnable {
	final DayGridAdapter owner;

	FlushRunnable(DayGridAdapter owner) {
		this.owner = owner;
	}

	public void run() {
		owner.notifyLoaded();
	}
}
