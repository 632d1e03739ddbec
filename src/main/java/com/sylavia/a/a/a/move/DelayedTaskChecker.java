/*
 * Event handler that asks for a delay of the current event session whenever the event payload is
 * the string "delayed".
 */
package com.sylavia.a.a.a.move;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * 延迟任务处理者
 * 
 * 
 */
class DelayedTaskChecker implements EventHandler {

	private final PhotoVolumeApplet owner;

	/**
	 * @param photoVolumeApplet
	 */
	DelayedTaskChecker(PhotoVolumeApplet photoVolumeApplet) {
		owner = photoVolumeApplet;
	}

	@Override
	public boolean handleEvent(int arg0, String arg1, Object arg2, EventSession session) {
		// A payload that is not a String, or any other string, leaves the session untouched.
		if (arg2 != null && arg2 instanceof String && ((String) arg2).equals("delayed"))
			session.delay();
		// Returns false on every path, whether or not a delay was requested.
		return false;
	}

}
