/*
 * Toolbar button that reports itself enabled only while the page's adapter exists and has at least
 * one selected photo.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;

/**
 * 没有选择的时候不可用
 * 
 *
 */
class SelectionEnabledItem extends ToolButton {

	private final PhotoVolumeApplet owner;

	SelectionEnabledItem(PhotoVolumeApplet owner, int stringId, int drawableId, int colorId,
			View.OnClickListener listener) {
		super(stringId, drawableId, colorId, listener);
		this.owner = owner;
	}

	@Override
	public boolean isEnabled() {
		// Enabled state is computed on each call from the current selection rather than stored.
		return this.owner.albumAdapter != null && this.owner.albumAdapter.getSelected().size() > 0; 
	}
}
