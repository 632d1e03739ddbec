package com.sylavia.sdk.views;

import android.view.View;

/**
 * A panel view for SideFlingTouchHandler with the edge it slides in from: the left edge, or the
 * right edge when left is false.
 */
public class FlingPanelViewHolder {
	final View view;
	final boolean left;

	public FlingPanelViewHolder(View view, boolean left) {
		this.view = view;
		this.left = left;
	}
}
