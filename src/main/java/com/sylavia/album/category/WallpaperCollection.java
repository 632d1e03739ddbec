/*
 * A cancelable collection whose child list is built by WallpaperCollectionLoader on TaskExecutor.
 * startLoading sets state 1, and the loader then stores a one-item list and sets state 2; before
 * that, getChildItems returns null.
 */
package com.sylavia.album.category;

import java.util.List;

import com.sylavia.album.action.FavoriteListBase;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.resources.DrawableIds;

public class WallpaperCollection extends FavoriteListBase {
	List items = null;

	public void startLoading(LoadCallback callback) {
		this.state = 1;
		TaskExecutor
				.execute(new WallpaperCollectionLoader(this,callback));
	}

	public boolean isCancelable() {
		return true;
	}

	public List getChildItems() {
		return items;
	}

	public String getPath() {
		return "albums://wallpaper";
	}

	public String getTitle() {
		return "\u58c1\u7eb8";
	}

	public String getKey() {
		return null;
	}

	public int getSortOrder() {
		return -0x4c11c6;
	}

	public int getPriority() {
		return DrawableIds.wallpaper;
	}
}
