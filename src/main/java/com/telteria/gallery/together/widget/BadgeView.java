package com.telteria.gallery.together.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylavia.sdk.network.DisplayUtil;

/**
 * A small round count drawn over the top right corner of a target view. The target is moved
 * into a FrameLayout that takes its place and its layout params, and the badge sits above it.
 * The badge shows only while it is set shown and the target itself is visible; refresh() checks
 * that again after the target's visibility changed.
 */
public class BadgeView extends TextView {
	private final View target;
	private final GradientDrawable background = new GradientDrawable();
	private boolean shown = false;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(0xFFFFFFFF);
		setGravity(Gravity.CENTER);
		int padding = DisplayUtil.dpToPx(4.0F);
		setPadding(padding, 0, padding, 0);
		setMinWidth(DisplayUtil.dpToPx(16.0F));
		background.setCornerRadius(DisplayUtil.dpToPx(8.0F));
		background.setColor(0xFFFF0000);
		setBackgroundDrawable(background);

		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, params);
		container.addView(target, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				DisplayUtil.dpToPx(16.0F), Gravity.TOP | Gravity.RIGHT));
		refresh();
	}

	public void setBadgeVMargin(int margin) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.topMargin = margin;
		setLayoutParams(params);
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
		invalidate();
	}

	public void setShown(boolean shown) {
		this.shown = shown;
		refresh();
	}

	public void setHidden(boolean hidden) {
		setShown(!hidden);
	}

	public void refresh() {
		setVisibility(shown && target.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
	}
}
