package com.sylavia.album.category;

import java.util.ArrayList;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cachedb.AlbumCache;

/**
 * Visits every cached folder with ItemCollector, then publishes the collected list, sets state 2
 * and reports completion.
 */
class PhotoFolderLoader implements Runnable {
	final PhotoFolderAlbum owner;
	private final LoadCallback callback;
	
	PhotoFolderLoader(PhotoFolderAlbum owner,LoadCallback callback) {
		this.owner=owner;
		this.callback=callback;
	}

	public void run() {
		ArrayList folders = new ArrayList();
		AlbumCache.getInstance().forEachFolder(new ItemCollector(this,folders));
		this.owner.items = folders;
		this.owner.state = 2;
		this.callback.onComplete();
	}

}
