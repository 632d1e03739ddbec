/*
 * Takes an item id as the event result object, clears that item's failure count, drops its held
 * bitmap, and returns false.
 */
package com.sylavia.sdk.playlist;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class ResetCallback implements EventHandler {

	@Override
	public boolean handleEvent(int code, String info,
			Object result, EventSession session) {
		int id = (Integer) result;
		ProgramItem item = ProgramItem.findById(id);
		if (item != null) {
			item.loadFailures = 0;
			item.setResource((Bitmapper) null);
		}
		return false;
	}

}
