/*
 * Toolbar button shown only for folders that may be hidden. The album must be an AlbumItem with a
 * non-empty path outside the app-private data tree of its storage. A persistent folder also
 * qualifies only if it was updated.
 */
package com.sylavia.album.action;

import android.text.TextUtils;
import android.view.View;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.views.ToolButton;

class RenameFolderMenuItem extends ToolButton {
	final FavoriteListBase owner;
	private final BrowserItem album;

	RenameFolderMenuItem(FavoriteListBase owner, String textLabel, int iconId,
			View.OnClickListener hideAlbumClickListener, BrowserItem album) {
		super(textLabel, iconId, hideAlbumClickListener);
		this.owner = owner;
		this.album = album;
	}
	
	@Override
	public boolean isVisible() {
		// The cast throws ClassCastException for any album that is not an AlbumItem, so only
		// AlbumItem albums may be passed.
		AlbumItem photoItem = (AlbumItem)this.album;
		CacheDirectory dir=photoItem.getItem();
		String folder=dir.getPath();
		if (TextUtils.isEmpty(folder)){
			return false;
		}
		String device=FileUtils.getStorageRootFor(folder);
		// If getStorageRootFor returns /storage/emulated/0, the excluded tree is
		// /storage/emulated/0/Android/data.
		String privatePath=device+"/Android/data";
		// 应用私有数据目录下的相册不能隐藏
		if (folder.equals(privatePath) || folder.startsWith(privatePath + "/")){
			return false;
		}
		//永久相册不能隐藏
		if (dir.isPersistent() && !dir.isUpdated()){
			return false;
		}
		return true;
	}
}
