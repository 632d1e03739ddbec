/*
 * Toolbar button whose visibility depends on the album type: it is hidden for timeline pages and
 * for the hidden-folders album, and shown for every other album.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.a.a.a.album.TimelineAlbumPage;
import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.category.HiddenAlbum;
import com.sylavia.sdk.views.ToolButton;

class DeleteMenuItem extends ToolButton {
	final FavoriteListBase owner;
	private final BrowserItem album;

	DeleteMenuItem(FavoriteListBase owner, int labelId, int iconId,
			View.OnClickListener renameClickListener, BrowserItem album) {
		// Label id, icon id and click listener go straight to ToolButton; this class adds only the
		// visibility rule.
		super(labelId, iconId,renameClickListener);
		this.owner = owner;
		this.album = album;
	}
	
	@Override
	public boolean isVisible() {
		if (this.album instanceof TimelineAlbumPage){
			return false;
		}else if (this.album instanceof HiddenAlbum){
			return false;
		}
		return true;
	}
}
