/*
 * Click listener for the overflow button that opens the owning ToolMenuView's extra menu through
 * showMenu.
 */
package com.sylavia.sdk.views;

import android.view.View;

class MoreClickListener implements android.view.View.OnClickListener{
	final ToolMenuView owner;

	MoreClickListener(ToolMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showMenu();
	}
}
