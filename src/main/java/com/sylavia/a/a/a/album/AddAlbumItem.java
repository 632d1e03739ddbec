/*
 * An album item that adds an "add" tool button at the front of the collected page list, with no
 * page of its own; tapping it hands this item to AlbumPage.openPhotoPicker.
 */
package com.sylavia.a.a.a.album;

import java.util.List;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;

class AddAlbumItem extends AlbumItem {
	
	public AddAlbumItem(CacheDirectory item) {
		super(item);
	}

	@Override
	public void collectPages(List list, BasePage page) {
		ToolButton button = new ToolButton("添加",
				DrawableIds.add2, new AddItemClickListener(this));
		// Index 0 puts the button ahead of anything already in the list.
		list.add(0, button);
	}

	@Override
	public String getKey() {
		return null;
	}
}
