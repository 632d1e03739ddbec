/*
 * Opens an input dialog to rename an album when its button is clicked. The dialog's title is a
 * fixed prefix plus the folder's current name, its text starts as that name, it shows a tip, and
 * the entered name goes to a RenameInputListener built from this listener.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.views.InputDialog;

class RenameClickListener implements View.OnClickListener {
	final FavoriteListBase owner;
	private final BrowserItem album;

	RenameClickListener(FavoriteListBase owner, BrowserItem album) {
		this.owner = owner;
		this.album = album;
	}

	public void onClick(View v) {
		// Does nothing while the owning list has no host, because the rename result is
		// reported through that host.
		if (this.owner.host != null) {
			// The album must be an AlbumItem, since it is cast without a check.
			AlbumItem albumItem=(AlbumItem)this.album;
			CacheDirectory folder=albumItem.getItem();
			String oldName=folder.getName();
			String title="\u91cd\u547d\u540d"+oldName;
			InputDialog dialog=new InputDialog(ActivityNavigator.getCurrentActivity(), title, oldName, new RenameInputListener(this,this.album));
			dialog.setTip("\u6ce8\uff1a\u91cd\u547d\u540d\u7b2c\u4e09\u65b9APP\u76ee\u5f55\u53ef\u80fd\u5bfc\u81f4\u8be5APP\u8fd0\u884c\u5f02\u5e38")
			.show();
		}
	}
}
