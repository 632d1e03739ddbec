/*
 * Click handler that opens the photo picker for the browser item it was constructed with.
 */
package com.sylavia.a.a.a.album;

import android.view.View;

import com.sylavia.album.browser.BrowserItem;

class AddPhotoClickListener implements View.OnClickListener {
	final AlbumPage owner;
	private final BrowserItem photo;
	
	AddPhotoClickListener(AlbumPage owner,BrowserItem item) {
		this.owner=owner;
		this.photo = item;
	}

	@Override
	public void onClick(View v) {
		// The cast throws ClassCastException unless the stored item is an AddAlbumItem.
		AlbumPage.openPhotoPicker((AddAlbumItem) this.photo);
	}
}
