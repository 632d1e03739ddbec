/*
 * Serves the panel's rowViews as pages by index and keeps pagerView in step, sending it the page
 * count and current page both when a page is selected and when it settles. The scroll, fling and
 * touch callbacks do nothing.
 */
package com.sylavia.sdk.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pages of the panel's ScrollLayout: one per entry of rowViews. The pager dots follow the
 * selected page.
 */
class PageSourceAdapter implements PageSource {
	final ActionPanel panel;

	PageSourceAdapter(ActionPanel panel) {
		this.panel = panel;
	}

	@Override
	public int getPageCount() {
		return panel.rowViews.size();
	}

	@Override
	public View getPageView(int page, boolean create) {
		// An index outside rowViews gives null instead of throwing, and the create flag is not
		// read.
		if (page < 0 || page >= panel.rowViews.size()) {
			return null;
		}
		return (View) panel.rowViews.get(page);
	}

	@Override
	public void onPageSelected(int page) {
		panel.pagerView.updatePages(getPageCount(), page);
	}

	@Override
	public void onPageScrolled(int page, int offset) {
	}

	@Override
	public void onPageFlung(int page, int velocityX, int velocityY) {
	}

	@Override
	public void onPageTouch(int page, MotionEvent event) {
	}

	@Override
	public void onPageTouchAt(int page, MotionEvent event, int position) {
	}

	@Override
	public void onPageSettled(int page, int previous) {
		panel.pagerView.updatePages(getPageCount(), page);
	}
}
