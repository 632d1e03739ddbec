/*
 * Builds the album page's list from the album cache's directory sort order, wrapping each
 * directory in an album item, then publishes the list on the page and reports completion.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.album.action.AlbumItem;

import java.util.ArrayList;
import java.util.List;

class AlbumLoadTask implements Runnable {
	final AlbumPage page;
	private final LoadCallback callback;

	AlbumLoadTask(AlbumPage page, LoadCallback callback) {
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void run() {
		List albumList = new ArrayList();
		List tags = AlbumCache.getInstance().getSortOrder().getDirectories();
		int i;
		// A null directory list leaves albums as an empty list, never null.
		if (tags != null) {
			for (i = 0; i < tags.size(); ++i) {
				CacheDirectory tag = (CacheDirectory) tags.get(i);
				// Marks the folder as an album, for the album-only actions of its photo grid.
				tag.putExtra("isTag", Boolean.TRUE);
				AlbumItem album = new AddAlbumItem(tag);
				album.setIconRes(-1);
				albumList.add(album);
			}
		}

		// State and list are set before onComplete so the callback sees the finished list.
		this.page.state = 2;
		this.page.albums = albumList;
		this.callback.onComplete();
	}
}
