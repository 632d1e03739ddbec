/*
 * Tool button whose toggle state is not stored on the button: hasState always reports a state, and
 * isActive reads the small group headers setting on each call.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.app.AppSettings;
import com.sylavia.sdk.views.ToolButton;

class CheckableMenuItem extends ToolButton {
	final AlbumFoldersPage owner;
	CheckableMenuItem(AlbumFoldersPage owner,String s, int i, View.OnClickListener onClickListener){
		super(s, i, onClickListener);
		this.owner=owner;
	}
	/**
	 * The active state mirrors the small group headers setting, which SmallThumbnailToggleListener
	 * flips.
	 */
	@Override
	public boolean isActive() {
		boolean isActive = AppSettings.getInstance().isSmallGroupHeaders();
		return isActive;
	}

	@Override
	public boolean hasState() {
		return true;
	}
}
