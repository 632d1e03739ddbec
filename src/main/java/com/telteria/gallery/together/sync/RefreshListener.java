package com.telteria.gallery.together.sync;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class RefreshListener implements EventHandler {
	final SyncStore owner;

	RefreshListener(SyncStore object) {
		owner = object;
	}

	@Override
	public boolean onEvent(int eventid, String eventcode, Object eventdata,
			EventSession es) {
		// Any event triggers a refresh. Nothing happens while http is null.
		if (owner.http != null) {
			owner.http.refresh();
		}
		return false;
	}

}
