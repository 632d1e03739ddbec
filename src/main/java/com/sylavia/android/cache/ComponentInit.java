package com.sylavia.android.cache;

import android.content.Context;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.playlist.ProgramItem;

/**
 * Start-up hook run from MainApplication.onCreate, before the media load.
 */
public final class ComponentInit {

	public static void init(Context context) {
		// The video and GIF folders and the folder watcher's receiver must exist before the load.
		AlbumCache.getInstance().initFolders();
		// Items drop their bitmap when the memory cache evicts it (event 1000001).
		ProgramItem.resetAllResources();
	}
}
