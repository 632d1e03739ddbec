/*
 * Marks the list adapter ready, refreshes it, clears the listener's query with null, scrolls to
 * the top and reports the refresh. A DelayedRefreshRunnable then scrolls to the top again after a
 * delay of 100.
 */
package com.sylavia.android.views.adapter;

import com.sylavia.sdk.network.AppContext;

class RefreshRunnable implements Runnable {
	final DayGridAdapter owner;

	RefreshRunnable(DayGridAdapter owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.ready = true;
		owner.owner.notifyDataSetChanged();
		owner.owner.listener.onQueryChanged(null);
		owner.owner.scrollToFirst();
		owner.owner.listener.onRefresh();
		AppContext.postOnMainThreadDelayed(new DelayedRefreshRunnable(this), 100);
	}
}
