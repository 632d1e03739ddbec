package com.sylavia.album.category;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;

/**
 * Opens the recycled folder in an external file browser through a VIEW intent with the type
 * "resource/folder".
 */
class OpenFolderClickListener implements View.OnClickListener {
	final RecycleBinAlbum owner;
	private final BrowserItem album;

	OpenFolderClickListener(RecycleBinAlbum owner, BrowserItem album) {
		this.owner = owner;
		this.album = album;
	}

	public void onClick(View v) {
		try {
			Intent newIntent = new Intent("android.intent.action.VIEW");
			AlbumItem photoItem = (AlbumItem)this.album;
			String url=photoItem.getItem().getPath();
			newIntent.setDataAndType(Uri.parse("file://" + url),
					"resource/folder");
			ActivityNavigator.startIntent(newIntent);
		} catch (Exception e) {
			MediaUtils.showMessage(null, "\u4f60\u7684\u624b\u673a\u4e0a\u6ca1\u6709\u53ef\u7528\u7684\u6587\u4ef6\u6d4f\u89c8\u5668");
		}
	}
}
