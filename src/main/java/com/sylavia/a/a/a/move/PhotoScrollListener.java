/*
 * Scroll listener that passes list scroll positions and scroll states to the page's album adapter.
 * While the page's scrolling flag is set, the next scroll event posts a ScrollToPositionTask and
 * clears the flag. Otherwise each change of the first visible row is recorded on the page and
 * forwarded as a scroll step. Reaching idle reports a scroll end built from the values saved on
 * the page.
 */
package com.sylavia.a.a.a.move;

import android.widget.AbsListView;

/**
 * 照片滚动
 */
class PhotoScrollListener implements AbsListView.OnScrollListener {
	
	final PhotoVolumeApplet owner;
    /**
     * Holds 1 for scrolling toward later rows and -1 for earlier ones; it starts at 0 before any
     * movement.
     */
    int lastScrollDirection = 0;
    /**
	 * @param photoVolumeApplet
	 */
	PhotoScrollListener(PhotoVolumeApplet photoVolumeApplet) {
		this.owner = photoVolumeApplet;
	}

	@Override
    public void onScroll(AbsListView lw, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The flag is one-shot: it is cleared right after the task is posted, so only one task
		// runs per request.
		if(this.owner.scrolling){
			this.owner.listView.post(new ScrollToPositionTask(this,totalItemCount));
			this.owner.scrolling = false;
		} else {
			// An empty list or no visible rows gives nothing to report.
			if(totalItemCount == 0 || visibleItemCount == 0){
				return;
			}
			// Repeated events for the same first row are dropped, so only a real position change
			// is forwarded.
			if(this.owner.albumAdapter == null || this.owner.lastPosition == firstVisibleItem)
				return;
			
			// Moving from row 10 to row 14 gives 1, and from 14 back to 10 gives -1.
			lastScrollDirection = firstVisibleItem > this.owner.lastPosition ? 1 : -1;
			// A last position of -1 marks the first report since it was reset, and is checked
			// before it is overwritten.
			boolean firstRefresh=this.owner.lastPosition==-1;
			this.owner.lastPosition=firstVisibleItem;
			// The total count is kept in viewMode and the visible count in pageIndex, so the idle
			// handler can reuse them.
			this.owner.viewMode=totalItemCount;
			this.owner.pageIndex = visibleItemCount;
			if(firstRefresh){
				// The first report is sent as a scroll end so the adapter handles the initial
				// range at once.
				this.owner.albumAdapter.onScrollEnded(lastScrollDirection, this.owner.lastPosition, this.owner.pageIndex, this.owner.viewMode);
			}else{
				this.owner.albumAdapter.onScrolled(lastScrollDirection, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
    }

	@Override
    public void onScrollStateChanged(AbsListView alw, int scrollState) {
    	
    	if(this.owner.albumAdapter != null){
			// A fling resets the adapter speed and calls onPageShown; the touch-scroll state is
			// not handled.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				this.owner.albumAdapter.resetSpeed();
				this.owner.onPageShown();
			}else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				// At idle the adapter gets the saved direction and the values stored on the last
				// position change, then onPageHidden runs.
				this.owner.albumAdapter.onScrollEnded(lastScrollDirection, this.owner.lastPosition, this.owner.pageIndex, this.owner.viewMode);
				this.owner.onPageHidden();
			}
		}
		
    }
}
