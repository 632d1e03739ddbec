/*
 * Runs from TaskExecutor: it collects the album's items, replaces the folder's contents with them
 * through addItemsLocked, sets state 2 and only then calls onComplete.
 */
package com.sylavia.album.category;

import java.util.List;

import com.sylavia.album.browser.LoadCallback;

class BadPhotoLoader implements Runnable{
	final BadPhotoAlbum owner;
	private final LoadCallback callback;
	
	BadPhotoLoader(BadPhotoAlbum owner,LoadCallback callback) {
		this.owner=owner;
		this.callback=callback;
	}
	@Override
	public void run() {
		List favorites = this.owner.collectBadPhotos();
		this.owner.item.clearItems();
		this.owner.item.addItemsLocked(favorites);
		this.owner.state = 2;
		this.callback.onComplete();
	}
	
}
