package com.sylavia.sdk.views;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * Back press while the panel is shown hides it and consumes the event.
 */
class BackEventHandler implements EventHandler {
	final ActionPanel panel;

	BackEventHandler(ActionPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean handleEvent(int code, String name, Object data, EventSession session) {
		panel.hide(true);
		return true;
	}
}
