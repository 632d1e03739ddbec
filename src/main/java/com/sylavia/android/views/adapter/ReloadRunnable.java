/*
 * Reloads the DayGridAdapter's list adapter and then scrolls it to the first row.
 */
package com.sylavia.android.views.adapter;

class ReloadRunnable implements Runnable {
	final DayGridAdapter owner;

	ReloadRunnable(DayGridAdapter owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.reload();
		owner.owner.scrollToFirst();
	}
}
