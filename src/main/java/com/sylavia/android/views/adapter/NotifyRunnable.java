/*
 * Tells the list adapter held by a DayGridAdapter that its data changed.
 */
package com.sylavia.android.views.adapter;

class NotifyRunnable implements Runnable {
	final DayGridAdapter owner;

	NotifyRunnable(DayGridAdapter owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.notifyDataSetChanged();
	}
}
