/*
 * Fills the context menu for one pressed item, with its title as the header and one entry per
 * visible button, checkable when the button has a state.
 */
package com.sylavia.album.browser;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.sylavia.sdk.views.ToolButton;

import java.util.List;

class ContextMenuCreator implements View.OnCreateContextMenuListener {
	final AlbumPage page;
	private final BrowserItem item;
	private final List<ToolButton> menuItems;
	ContextMenuCreator(AlbumPage page, BrowserItem item, List<ToolButton> menuItems) {
		this.page = page;
		this.item = item;
		this.menuItems = menuItems;
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(item.getTitle());
		int id = 0;
		for (ToolButton button : menuItems) {
			if (button.isVisible()) {
				MenuItem item = menu.add(0, id, 0, button.getLabel());
				item.setCheckable(button.hasState());
				item.setChecked(button.isActive());
			}
			// The id advances for hidden buttons too, so each id equals the button's list index.
			// If the first button is hidden, the second still gets id 1, which MenuClickListener
			// relies on.
			id++;
		}
	}
}
