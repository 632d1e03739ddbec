/*
 * Closes the SyncStore it was built with each time its registered event arrives, and handleEvent
 * always returns false afterwards.
 */
package com.telteria.gallery.together.sync;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class StoreCloseListener implements EventHandler {
	final SyncStore owner;

	StoreCloseListener(SyncStore object) {
		owner = object;
	}

	@Override
	public boolean handleEvent(int eventid, String eventcode, Object eventdata,
			EventSession es) {
		// The app exits: the store is closed.
		owner.close();
		return false;
	}

}
