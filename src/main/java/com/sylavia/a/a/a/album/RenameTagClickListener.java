/*
 * On click, opens the PhotoDialogs rename dialog for the tag named after this album item, with a
 * RenameTagCallback that reloads the owning page once loaded.
 */
package com.sylavia.a.a.a.album;

import android.view.View;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.photo.PhotoDialogs;

class RenameTagClickListener implements View.OnClickListener {
	private final AlbumItem item;
	final AlbumPage owner;
	RenameTagClickListener(AlbumPage owner,AlbumItem albumItem) {
		this.owner=owner;
		this.item = albumItem;
	}

	@Override
	public void onClick(View view) {
		PhotoDialogs.showRenameTagDialog(this.item.getItem().getName(),
				new RenameTagCallback(this));
	}
}
