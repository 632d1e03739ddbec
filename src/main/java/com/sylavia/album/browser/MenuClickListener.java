/*
 * Runs the button behind a selected context-menu entry. The entry id is the button's index in the
 * list, as ContextMenuCreator assigns it, and performClick receives no view.
 */
package com.sylavia.album.browser;

import android.view.MenuItem;

import com.sylavia.sdk.views.MenuItemListener;
import com.sylavia.sdk.views.ToolButton;

import java.util.List;

class MenuClickListener implements MenuItemListener {
	final AlbumPage page;
	private final List<ToolButton> menuItems;
	MenuClickListener(AlbumPage page, List<ToolButton> menuItems) {
		this.page = page;
		this.menuItems = menuItems;
	}
	@Override
	public void onMenuItemSelected(MenuItem item) {
		int id = item.getItemId();
		menuItems.get(id).performClick(null);
	}
}
