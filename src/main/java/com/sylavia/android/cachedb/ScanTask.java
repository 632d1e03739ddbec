/*
 * Wraps one AlbumCache.deletePhotosInternal call, with its items and ProgressCallback, as a
 * Runnable so the deletion can run later or on another thread.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.operation.callback.ProgressCallback;

import java.util.Collection;

class ScanTask implements Runnable {
	final AlbumCache cache;
	private final Collection items;
	private final ProgressCallback listener;

	ScanTask(AlbumCache this$0, Collection items, ProgressCallback listener) {
		this.cache = this$0;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public void run() {
		this.cache.deletePhotosInternal(items, listener);
	}

}
