/*
 * Scrolls the list adapter of the RefreshRunnable's DayGridAdapter back to its first row.
 */
package com.sylavia.android.views.adapter;

class DelayedRefreshRunnable implements Runnable {
	final RefreshRunnable parent;

	DelayedRefreshRunnable(RefreshRunnable parent) {
		this.parent = parent;
	}

	public void run() {
		parent.owner.owner.scrollToFirst();
	}
}
