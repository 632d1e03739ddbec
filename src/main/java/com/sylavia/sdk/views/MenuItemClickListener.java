package com.sylavia.sdk.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the overflow menu closes the menu and runs that button's click.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final ToolMenuView owner;

	MenuItemClickListener(ToolMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ToolButton button = (ToolButton) owner.menuAdapter.getItem(position);
		owner.fadeOutMenu();
		if (button.isEnabled()) {
			button.performClick(view);
		}
	}
}
