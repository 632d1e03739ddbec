package com.sylavia.sdk.views;

import android.view.View;

/**
 * A tap outside the overflow menu closes it.
 */
class OverlayClickHandler implements View.OnClickListener {
	final ToolMenuView owner;

	OverlayClickHandler(ToolMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.fadeOutMenu();
	}
}
