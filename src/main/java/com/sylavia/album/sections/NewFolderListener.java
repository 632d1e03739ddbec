package com.sylavia.album.sections;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.views.FolderSelectFilter;
import com.sylavia.sdk.event.EventDispatcher;

/**
 * Folder filter whose check also adds the folder to the album cache.
 */
class NewFolderListener implements FolderSelectFilter {
	final NewFolderClickListener header;
	
	NewFolderListener(NewFolderClickListener header) {
		this.header = header;
	}

	@Override
	public boolean isSelectable(String path) {
		// Every path the picker asks about is added and event 35 is posted, once per call.
		CacheDirectory folder = new CacheDirectory(path);
		// Shown in the folder list even while empty, as the folders the user added are.
		folder.setUpdated(true);
		AlbumCache.getInstance().addFolder(folder);
		EventDispatcher.dispatch(35, null, null);
		// No path is ever rejected.
		return true;
	}
}
