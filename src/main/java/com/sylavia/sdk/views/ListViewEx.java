/*
 * ScrollableListView styled as a transparent, divider-free list with fast scrolling and no
 * vertical fading edge; vertical overscroll is always allowed but limited to 50 dp, and any
 * exception from drawing is printed and swallowed.
 */
package com.sylavia.sdk.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import com.sylavia.sdk.network.ViewUtil;
import com.sylavia.sdk.views.list.ScrollableListView;

public final class ListViewEx extends ScrollableListView {
	private int overScrollDistance;

	public ListViewEx(Context context) {
		super(context);
		this.setupListStyle();
		this.setupOverScroll();
	}

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setupListStyle();
		this.setupOverScroll();
	}

	public ListViewEx(Context context, ViewGroup.LayoutParams params) {
		super(context);
		this.setupListStyle();
		this.setupOverScroll();
	}

	private void setupListStyle() {
		this.setBackgroundColor(0);
		this.setDivider(null);
		this.setCacheColorHint(0);
		this.setSmoothScrollbarEnabled(true);
		this.setFastScrollEnabled(true);
		this.setVerticalFadingEdgeEnabled(false);
		// Below API 14 the fast scroller is further adjusted by ViewUtil.
		if (Build.VERSION.SDK_INT < 14) {
			ViewUtil.customizeFastScroller(this);
		}

	}

	private void setupOverScroll() {
		float density = this.getContext().getResources().getDisplayMetrics().density;
		// Mode 0 is OVER_SCROLL_ALWAYS.
		if (Build.VERSION.SDK_INT >= 9) {
			this.setOverScrollMode(0);
		}

		// Cap in pixels from the display density: at density 3.0 it is 150 px.
		this.overScrollDistance = (int) (density * 50.0F);
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			super.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	@SuppressLint({ "NewApi" })
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		// From API 9 the vertical limit comes from overScrollDistance instead of the caller; the
		// fallback passes maxOverScrollX as both limits.
		return Build.VERSION.SDK_INT >= 9
				? super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, this.overScrollDistance, isTouchEvent)
				: super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollX, isTouchEvent);
	}
}
