/*
 * Callback interface through which a ScrollLayout asks for the page count and page views and
 * reports selection, scrolling, flings, touches and settling. ActionPanel supplies one via
 * PageSourceAdapter.
 */
package com.sylavia.sdk.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * A callback for scrollLayout.
 *
 */
public abstract interface PageSource {
	public abstract int getPageCount();

	/**
	 * With create false, PageRecycler expects an existing view or null.
	 */
	public abstract View getPageView(int page, boolean create);

	public abstract void onPageSelected(int page);

	public abstract void onPageScrolled(int page, int offset);

	public abstract void onPageFlung(int page, int velocityX, int velocityY);

	public abstract void onPageTouch(int page, MotionEvent event);

	public abstract void onPageTouchAt(int page,
			MotionEvent event, int position);

	public abstract void onPageSettled(int page, int previous);
}
