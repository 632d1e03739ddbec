/*
 * Plain data holder for one toolbar button: label, icon resource, optional click listener, tag,
 * index, and the visible, enabled and state flags that the menus read. The label-resource
 * constructors resolve the text through AppContext, and constructors without a tag leave it at 0.
 */
package com.sylavia.sdk.views;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;

import com.sylavia.sdk.network.AppContext;

public class ToolButton {
	boolean enabled = true;
	String label;
	int iconRes;
	View.OnClickListener clickListener;
	int index = 0;
	/**
	 * 0 means no toggle state, 1 active, 2 present but inactive; hasState and isActive read it.
	 */
	int state = 0;
	boolean visible = true;
	int tag = 0;

	public ToolButton(int labelRes, int iconRes, int tag,
			View.OnClickListener listener) {
		this.label = AppContext.getStringRes(labelRes);
		this.iconRes = iconRes;
		this.clickListener = listener;
		this.tag = tag;
	}

	public ToolButton(int labelRes, int iconRes, View.OnClickListener listener) {
		this.label = AppContext.getStringRes(labelRes);
		this.iconRes = iconRes;
		this.clickListener = listener;
	}

	public ToolButton(String label, int iconRes, int tag, View.OnClickListener listener) {
		this.label = label;
		this.iconRes = iconRes;
		this.clickListener = listener;
		this.tag = tag;
	}

	public ToolButton(String label, int iconRes, View.OnClickListener listener) {
		this.label = label;
		this.iconRes = iconRes;
		this.clickListener = listener;
	}

	/**
	 * Sets state to 2 and returns this for chaining.
	 */
	public ToolButton setEnabledInState(boolean b) {
		state = 2;
		return this;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Does nothing when no listener was given.
	 */
	public void performClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}

	public boolean isVisible() {
		return this.visible;
	}

	public ToolButton setToggleState(boolean active) {
		state = active ? 1 : 2;
		return this;
	}

	public String getLabel() {
		return this.label;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public int getIconRes() {
		return this.iconRes;
	}

	public boolean hasState() {
		return this.state != 0;
	}

	public boolean isActive() {
		return this.state == 1;
	}

	/**
	 * Always returns null.
	 */
	public ColorMatrixColorFilter getGrayFilter() {
		return null;
	}

	public int getTag() {
		return tag;
	}

	public int getIndex() {
		return index;
	}
}
