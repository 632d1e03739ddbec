/*
 * Back-press handler for ToolMenuView that fades out the extra menu, cancels the session it
 * arrived on so it fires once, and reports the event as handled.
 */
package com.sylavia.sdk.views;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class ToolMenuCallback  implements EventHandler{
	final ToolMenuView owner;

	ToolMenuCallback(ToolMenuView owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleEvent(int name, String keyName, Object data,
			EventSession session) {
		owner.fadeOutMenu();
		session.cancel();
		return true;
	}
}
