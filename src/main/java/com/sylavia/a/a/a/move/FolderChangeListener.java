/*
 * Event handler that sets the owner folders page to state 4 and asks its host, when one is
 * attached, to reload; it always returns false.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class FolderChangeListener implements EventHandler {
	final AlbumFoldersPage owner;
	FolderChangeListener(AlbumFoldersPage owner){
		this.owner=owner;
	}

	@Override
	public boolean handleEvent(int errCode, String msg, Object data,
			EventSession session) {
		this.owner.state = 4;
		if (this.owner.host != null)
			this.owner.host.reload();
		return false;
	}
}
