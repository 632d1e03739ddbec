/*
 * Answers the side-fling root's questions for a controller. The side panel is offered and opened
 * only on the root activity, while the page view and page opening depend only on the distance
 * threshold.
 */
package com.sylavia.android.activity.home;

import com.sylavia.sdk.views.FlingPanelViewHolder;
import com.sylavia.sdk.views.SideFlingListener;

class ControllerFlingListener implements SideFlingListener {
	final BrowserController controller;

	ControllerFlingListener(BrowserController controller) {
		this.controller = controller;
	}

	@Override
	public FlingPanelViewHolder getSideView(int position) {
		// A non-root activity never gets a side view, matching shouldOpenSide below.
		if (!controller.activity.root)
			return null;
		return controller.createSideView(position);
	}

	@Override
	public void onToggle() {
		controller.toggleSideMenu();
	}

	@Override
	public boolean shouldOpenSide(int totalDistanceX) {
		if (!controller.activity.root)
			return false;
		return controller.isPastThreshold(totalDistanceX);
	}

	@Override
	public boolean shouldOpenPage(int totalDistanceX) {
		return controller.isPastThreshold(totalDistanceX);
	}

	@Override
	public FlingPanelViewHolder getPageView(int position) {
		return controller.createPageView(position);
	}

}
