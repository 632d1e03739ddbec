/*
 * Menu button built from a title string that is enabled only while the page's adapter exists and
 * has a non-empty selection.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;

/**
 * 没有选择的时候不可用
 * 
 *
 */
class SelectionEnabledMenuItem extends ToolButton {

	private final PhotoVolumeApplet owner;

	SelectionEnabledMenuItem(PhotoVolumeApplet owner, String title, int bgColor, int drawable,
			View.OnClickListener listener) {
		super(title, bgColor, drawable, listener);
		this.owner = owner;
	}

	@Override
	public boolean isEnabled() {
		// Computed on each call, so it follows selection changes without being updated.
		return this.owner.albumAdapter != null && this.owner.albumAdapter.getSelected().size() > 0; 
	}
}
