/*
 * A RelativeLayout that hands its touch handling and panel operations to a SideFlingTouchHandler,
 * which every constructor creates. The public open, hide, update, listener and page-listener calls
 * forward straight to the handler. Both touch hooks turn the handler's result code into the
 * framework's return value, so the handler decides whether this layout steals and consumes a
 * gesture.
 */
package com.sylavia.sdk.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SideFlingRelativeLayout extends RelativeLayout {

	SideFlingTouchHandler helper;

	public SideFlingRelativeLayout(Context context) {
		super(context, null, 0);
		initHelper(context);
	}

	public SideFlingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initHelper(context);
	}

	public SideFlingRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initHelper(context);
	}

	/**
	 * Each constructor calls this right after super, so helper is set before any touch event can
	 * arrive.
	 */
	private void initHelper(Context context) {
		helper = new SideFlingTouchHandler(this);
	}

	public void addPageListener(FlingPanelViewHolder target) {
		helper.addPageListener(target);
	}

	public boolean isShowing() {
		return helper.isShowing();
	}

	public void hide() {
		helper.hide();
	}

	public void open(FlingPanelViewHolder target) {
		helper.open(target);
	}

	public void updatePageView(FlingPanelViewHolder target) {
		helper.updatePageView(target);
	}

	public void removePageListener(FlingPanelViewHolder target) {
		helper.removePageListener(target);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int h = helper.interceptTouch(ev);
		// 1: consumed by the handler, 2: ignored, otherwise default handling
		if (h == 1) {
			return true;
		} else if (h == 2) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Uses the same result codes as interception, and any other code falls back to
	 * RelativeLayout's own handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int h = helper.handleTouch(event);
		if (h == 1) {
			return true;
		} else if (h == 2) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	public void setListener(SideFlingListener listener) {
		helper.setListener(listener);
	}

}
