/*
 * On click, asks PhotoDialogs to confirm deleting the tag named after this album item, with a
 * DeleteTagCallback that reloads the owning page once loaded.
 */
package com.sylavia.a.a.a.album;

import android.view.View;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.photo.PhotoDialogs;

class DeleteTagClickListener implements View.OnClickListener {
	private final AlbumItem item;
	final AlbumPage owner;
	DeleteTagClickListener(AlbumPage owner,AlbumItem albumItem) {
		this.owner=owner;
		this.item = albumItem;
	}

	@Override
	public void onClick(View view) {
		PhotoDialogs.showDeleteTagConfirm(
				this.item.getItem().getName(), new DeleteTagCallback(this));
		}
}
