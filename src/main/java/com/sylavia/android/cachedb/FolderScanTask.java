/*
 * Wraps one AlbumCache.movePhotos call, with its items, target path and MoveCallback, as a
 * Runnable so the move can run later or on another thread.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.operation.callback.MoveCallback;

import java.util.Collection;

class FolderScanTask implements Runnable {
	final AlbumCache cache;
	private final Collection items;
	private final String path;
	private final MoveCallback listener;

	FolderScanTask(AlbumCache this$0, Collection items, String path,
			MoveCallback listener) {
		this.cache = this$0;
		this.items = items;
		this.path = path;
		this.listener = listener;
	}

	@Override
	public void run() {
		this.cache.movePhotos(items, path, listener);
	}

}
