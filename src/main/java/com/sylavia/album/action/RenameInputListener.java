/*
 * Receives the name typed in the rename dialog and starts the album rename with a progress dialog,
 * whose RenameCallback reloads the list reached through this listener's owner chain.
 */
package com.sylavia.album.action;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.PhotoDialogs;
import com.sylavia.android.views.FolderNameCallback;

class RenameInputListener implements FolderNameCallback {
	final RenameClickListener owner;
	private final BrowserItem album;

	RenameInputListener(RenameClickListener owner,BrowserItem album) {
		this.owner = owner;
		this.album = album;
	}

	public boolean onNameEntered(String name) {
		AlbumItem photoItem = (AlbumItem)this.album;
		PhotoDialogs.showRenameAlbumProgress(ActivityNavigator.getCurrentActivity(), photoItem.getItem(), name,new RenameCallback(this));
		return true;
	}
}
