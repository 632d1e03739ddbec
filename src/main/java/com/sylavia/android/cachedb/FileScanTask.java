/*
 * Wraps one AlbumCache.copyPhotos call, with its items, target path and CopyCallback, as a
 * Runnable so the copy can run later or on another thread.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.operation.callback.CopyCallback;

import java.util.Collection;

class FileScanTask implements Runnable {
	final AlbumCache cache;
	private final Collection items;
	private final String path;
	private final CopyCallback listener;

	FileScanTask(AlbumCache this$0, Collection items, String path,
			CopyCallback listener) {
		this.cache = this$0;
		this.items = items;
		this.path = path;
		this.listener = listener;
	}

	@Override
	public void run() {
		this.cache.copyPhotos(items, path, listener);
	}
}
