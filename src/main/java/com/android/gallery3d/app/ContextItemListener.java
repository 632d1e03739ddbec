package com.android.gallery3d.app;

import android.view.MenuItem;

import com.sylavia.sdk.views.MenuItemListener;
import com.sylavia.sdk.views.ToolButton;

import java.util.List;

/**
 * Runs the button behind a context menu item; ContextMenuBuilder made the item ids list indexes.
 */
class ContextItemListener implements MenuItemListener {
	private final List items;

	ContextItemListener(List items) {
		this.items = items;
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
		((ToolButton) items.get(item.getItemId())).performClick(null);
	}
}
