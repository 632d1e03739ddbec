package com.sylavia.sdk.views;

import com.sylavia.sdk.events.EventHandler;
import com.sylavia.sdk.events.EventSession;

class ToolMenuCallback  implements EventHandler{
	final ToolMenuView owner;

	ToolMenuCallback(ToolMenuView owner) {
		this.owner = owner;
	}

	/**
	 * Back press fades out the menu, ends the session and reports the event as handled.
	 */
	@Override
	public boolean onEvent(int name, String keyName, Object data,
			EventSession session) {
		owner.fadeOutMenu();
		session.end();
		return true;
	}
}
