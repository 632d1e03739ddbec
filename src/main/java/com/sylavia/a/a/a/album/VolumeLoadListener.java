/*
 * On the album volume-loaded event, sets the album page's state to 4 and redraws its host when one
 * is attached; returns false in every case.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class VolumeLoadListener implements EventHandler {
	final AlbumPage page;
	
	VolumeLoadListener(AlbumPage page) {
		this.page = page;
	}

	@Override
	public boolean handleEvent(int eventId, String name, Object data, EventSession session) {
		this.page.state = 4;
		if (this.page.host != null) {
			this.page.host.invalidate();
		}
		return false;
	}
}
