package com.sylavia.album.category;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * On each event, marks the bin unloaded and reloads the attached host, if any; it always
 * returns false.
 */
class RecycleRefreshCallback implements EventHandler {
	final RecycleBinAlbum owner;

	RecycleRefreshCallback(RecycleBinAlbum owner) {
		this.owner = owner;
	}

	public boolean handleEvent(int what, String source, Object params,
			EventSession session) {
		this.owner.state = 0;
		if (this.owner.host != null) {
			this.owner.host.reload();
		}
		return false;
	}

}
