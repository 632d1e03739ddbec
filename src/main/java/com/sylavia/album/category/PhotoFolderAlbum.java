/*
 * A cancelable album whose child list is filled by a PhotoFolderLoader run on TaskExecutor.
 * startLoading sets state 1, and getChildItems returns null until the loader stores its list and
 * sets state 2.
 */
package com.sylavia.album.category;

import java.util.List;

import com.sylavia.album.browser.BasePhotoItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.sdk.network.TaskExecutor;

public class PhotoFolderAlbum extends BasePhotoItem {
	List items = null;

	public void startLoading(LoadCallback callback) {
		this.state = 1;
		TaskExecutor.execute(new PhotoFolderLoader(this,callback));
	}

	public boolean isCancelable() {
		return true;
	}

	public List getChildItems() {
		return items;
	}

	public String getPath() {
		return "albums://folder";
	}

	public String getTitle() {
		return "\u56fe\u7247\u7ba1\u7406";
	}

	public String getKey() {
		return null;
	}
}
