/*
 * Visitor that hands every item it is given to a CameraFolderCache through addItem and returns
 * false, ignoring the start and count arguments.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;

class DbListenerAdapter implements ItemVisitor {

	final CameraFolderCache listener;

	DbListenerAdapter(CameraFolderCache instance) {
		listener = instance;
	}
	
	@Override
	public boolean accept(ProgramItem item, int start, int count) {
		listener.addItem(item);
		return false;
	}

}
