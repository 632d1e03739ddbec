/*
 * Empties the recycle bin: it gathers the folder of every AlbumItem among the bin's loaded items
 * and asks for confirmation before deleting them all, and EmptyRecycleCallback reloads afterwards.
 */
package com.sylavia.album.category;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.photo.DeleteDialogs;

class EmptyRecycleClickListener implements View.OnClickListener {
	final RecycleBinAlbum owner;

	EmptyRecycleClickListener(RecycleBinAlbum owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		List items = this.owner.items;
		// Before the bin has loaded, items is null and the click does nothing.
		if (this.owner.items != null) {
			List folders=new ArrayList(items.size());
			for (Object rec:items) {
				if (rec instanceof AlbumItem) {
					AlbumItem record=(AlbumItem)rec;
					folders.add(record.getItem());
				}
			}
			DeleteDialogs.confirmDeleteFolders(null, folders, new EmptyRecycleCallback(this));
		}
		
	}
}
