/*
 * Builds a fresh list of folder items, then sets the page to state 2 and installs the list before
 * notifying the callback.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.album.browser.LoadCallback;

import java.util.ArrayList;

class CollectItemsRunnable implements Runnable {
	private final LoadCallback callback;
	final AlbumFoldersPage owner;
	
	CollectItemsRunnable(AlbumFoldersPage owner,LoadCallback callback) {
		this.owner=owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		ArrayList list = new ArrayList();
		this.owner.loadFolderItems(list);
		// State and items are set before onComplete, so the callback sees the loaded list.
		this.owner.state = 2;
		this.owner.items = list;
		this.callback.onComplete();
	}
}
