/*
 * Builds the collection's child list from TaskExecutor: a single disabled AlbumItem over the
 * cached wallpaper folder. The list is stored and the state is set to 2 before onComplete, so the
 * callback sees it.
 */
package com.sylavia.album.category;

import java.util.ArrayList;
import java.util.List;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cachedb.AlbumCache;

class WallpaperCollectionLoader implements Runnable{
	final WallpaperCollection owner;
	private final LoadCallback callback;
	WallpaperCollectionLoader(WallpaperCollection owner,LoadCallback callback){
		this.owner=owner;
		this.callback=callback;
	}
	
	@Override
	public void run() {
		List wallpapers = new ArrayList();
		AlbumItem contract = new AlbumItem(AlbumCache
				.getInstance().getWallpaperFolder());
		contract.setEnabled(false);
		wallpapers.add(contract);
		this.owner.items = wallpapers;
		this.owner.state = 2;
		this.callback.onComplete();
	}
	
}
