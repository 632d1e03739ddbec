/*
 * Click handler that opens the photo picker for the add item it was built with.
 */
package com.sylavia.a.a.a.album;

import android.view.View;

class AddItemClickListener implements View.OnClickListener{
	final AddAlbumItem owner;
	
	AddItemClickListener(AddAlbumItem o){
		this.owner=o;
	}
	
	@Override
	public void onClick(View v) {
		AlbumPage.openPhotoPicker(this.owner);
	}
}
