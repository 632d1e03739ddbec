/*
 * Asks for confirmation before deleting one recycle-bin folder; the DeleteCallback then sets the
 * bin's state to 4 and reloads its host if one is attached.
 */
package com.sylavia.album.category;

import android.view.View;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.photo.DeleteDialogs;

class DeleteClickListener implements View.OnClickListener {
	final RecycleBinAlbum owner;
	private final BrowserItem album;

	DeleteClickListener(RecycleBinAlbum owner, BrowserItem album) {
		this.owner = owner;
		this.album = album;
	}

	public void onClick(View v) {
		AlbumItem photoItem = (AlbumItem)this.album;
		DeleteDialogs.confirmDeleteItem(null,photoItem.getItem(),new DeleteCallback(this));
	}

}
