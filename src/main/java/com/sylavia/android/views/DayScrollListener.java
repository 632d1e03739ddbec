/*
 * Drives thumbnail loading from list scrolling. When the visible window changes, thumbnails for
 * the new window are loaded. Fling and idle states toggle the adapter's scrolling flag, which
 * throttles refreshes.
 */
package com.sylavia.android.views;

import android.widget.AbsListView;

class DayScrollListener implements AbsListView.OnScrollListener {
final DayListAdapter owner;
DayScrollListener(DayListAdapter owner) {
	this.owner=owner;
}
	@Override
	public void onScroll(AbsListView av, int firstV, int visibleC, int totalC) {

		
		// Zero counts come from an empty or not yet laid out list, so there is nothing to load.
		if (totalC==0 || visibleC==0)
			return;
		// onScroll repeats with unchanged values; comparing with the panel's stored window loads
		// only when the window moves or the total changes.
		if (owner.panel.firstVisible!=firstV || owner.panel.visibleCount!=visibleC || owner.panel.totalCount!=totalC){
			owner.panel.firstVisible=firstV;
			owner.panel.visibleCount=visibleC;
			owner.panel.totalCount=totalC;
			owner.loadThumbs(firstV, visibleC,totalC);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView av, int state) {
		if (state==SCROLL_STATE_FLING)
			owner.scrolling=true;
		else if (state==SCROLL_STATE_IDLE) {
			owner.scrolling=false;
			owner.notifyDataSetChanged();
			owner.refreshVisibleThumbs();
		}
		
	}

}
