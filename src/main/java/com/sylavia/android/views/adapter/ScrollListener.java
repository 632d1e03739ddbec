/*
 * Forwards list scroll positions to PhotoPreloadAdapter.preload, ignoring empty lists and repeats
 * of the last position. Scroll state changes are ignored.
 */
package com.sylavia.android.views.adapter;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final PhotoPreloadAdapter adapter;

	ScrollListener(PhotoPreloadAdapter adapter) {
		this.adapter = adapter;
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState) {

	}

	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount == 0 || visibleItemCount == 0) {
			return;
		}

		// The last window is stored on the adapter, so preload runs once for each distinct first,
		// visible and total triple.
		if (adapter.firstVisibleItem == firstVisibleItem && adapter.visibleItemCount == visibleItemCount && adapter.totalItemCount ==
				            totalItemCount) {
			return;
		}

		adapter.firstVisibleItem = firstVisibleItem;
		adapter.visibleItemCount = visibleItemCount;
		adapter.totalItemCount = totalItemCount;

		adapter.preload(firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
