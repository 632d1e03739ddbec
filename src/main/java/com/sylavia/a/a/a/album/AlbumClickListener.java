/*
 * Click handler that shows the new-album dialog; AlbumTaskCallback reaches the owning page back
 * through this listener once the album task loads.
 */
package com.sylavia.a.a.a.album;

import android.view.View;

import com.sylavia.android.photo.PhotoDialogs;

class AlbumClickListener implements View.OnClickListener {
	final AlbumPage owner;
	AlbumClickListener(AlbumPage owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		PhotoDialogs.showNewAlbumDialog(new AlbumTaskCallback(this));
	}
}
