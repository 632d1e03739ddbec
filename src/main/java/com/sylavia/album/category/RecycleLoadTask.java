/*
 * Runs from TaskExecutor: it visits every cached folder with RecycleItemCollector, stores the
 * collected list in the bin and sets state 2, then calls onComplete, so the callback sees the new
 * list.
 */
package com.sylavia.album.category;

import java.util.ArrayList;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cachedb.AlbumCache;

class RecycleLoadTask implements Runnable {
	final RecycleBinAlbum owner;
	private final LoadCallback callback;

	RecycleLoadTask(RecycleBinAlbum owner,LoadCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void run() {
		ArrayList recycled = new ArrayList();
		AlbumCache.getInstance().forEachFolder(new RecycleItemCollector(this,recycled));
		this.owner.items = recycled;
		this.owner.state = 2;
		this.callback.onComplete();
	}

}
