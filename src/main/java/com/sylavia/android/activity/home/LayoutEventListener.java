/*
 * Places a header view sent with code 45 into the side-fling root. The view gets the controller's
 * non-header layout parameters and replaces the current page view. Other codes are ignored, and
 * the handler always returns false.
 */
package com.sylavia.android.activity.home;

import android.view.View;
import android.widget.RelativeLayout;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.views.FlingPanelViewHolder;
import com.sylavia.sdk.views.SideFlingRelativeLayout;

class LayoutEventListener implements EventHandler {
	final BrowserController controller;

	LayoutEventListener(BrowserController controller) {
		this.controller = controller;
	}

	@Override
	public boolean handleEvent(int eventId, String message, Object data,
			EventSession session) {
		if (eventId == 45) {
			// The payload must be a View; any other object fails the cast.
			View header = (View) data;
			View slide = this.controller.activity.getRootView();
			RelativeLayout.LayoutParams param = controller.createLayoutParams(false);
			header.setLayoutParams(param);
			FlingPanelViewHolder screen = new FlingPanelViewHolder(header, false);
			((SideFlingRelativeLayout) slide).updatePageView(screen);
		}
		return false;
	}
}
