/*
 * Event handler that closes the owning CacheDatabase on any event it receives, whatever the code,
 * text or payload, and then returns false.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class ErrorListenerAdapter implements EventHandler {

	final CacheDatabase owner;
	
	ErrorListenerAdapter(CacheDatabase instance) {
		owner = instance;
	}
	
	@Override
	public boolean handleEvent(int event, String text, Object blob, EventSession session) {
		owner.close();
		return false;
	}

}
