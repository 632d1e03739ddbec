/*
 * FrameLayout that hands its touch decisions to a SideFlingTouchHandler, which also receives the
 * SideFlingListener.
 */
package com.sylavia.sdk.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SideFlingFrameLayout extends FrameLayout {
	SideFlingTouchHandler flingHandler;

	public SideFlingFrameLayout(Context context) {
		super(context, (AttributeSet) null, 0);
		this.init(context);
	}

	public SideFlingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.init(context);
	}

	public SideFlingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private void init(Context context) {
		// Every constructor creates the handler, so setListener always has one to reach.
		this.flingHandler = new SideFlingTouchHandler(this);
	}

	@Override
	@SuppressLint({ "NewApi" })
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int result = this.flingHandler.interceptTouch(event);
		// Handler result 1 intercepts, 2 declines, and any other value falls back to the
		// FrameLayout's own handling.
		return result == 1 ? true : (result == 2 ? false : super.onInterceptTouchEvent(event));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int result = this.flingHandler.handleTouch(event);
		// Same mapping for touch events: 1 consumes, 2 refuses, other values use the default
		// handling.
		return result == 1 ? true : (result == 2 ? false : super.onTouchEvent(event));
	}

	public void setListener(SideFlingListener listener) {
		this.flingHandler.setListener(listener);
	}
}
