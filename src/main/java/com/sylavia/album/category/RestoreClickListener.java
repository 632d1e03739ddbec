/*
 * Asks for confirmation before restoring one recycled folder; RestoreCallback then sets the bin's
 * state to 4 and reloads its host.
 */
package com.sylavia.album.category;

import android.view.View;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.photo.DeleteDialogs;

class RestoreClickListener implements View.OnClickListener {
	final RecycleBinAlbum owner;
	private final BrowserItem album;

	RestoreClickListener(RecycleBinAlbum owner, BrowserItem album) {
		this.owner = owner;
		this.album = album;
	}

	public void onClick(View v) {
		// The album must be an AlbumItem, as it is cast without a check.
		AlbumItem photoItem = (AlbumItem)this.album;
		DeleteDialogs.confirmRestoreItem(null,photoItem.getItem(),
				new RestoreCallback(this));
	}
}
