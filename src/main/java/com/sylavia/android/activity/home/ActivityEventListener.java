/*
 * Routes events dispatched to the home activity onto its browser, presenter and side panel,
 * branching first on an integer code and then on the message string. The handler acts only on the
 * main thread, and it returns true only for the back-press and menu requests under code 1000003.
 */
package com.sylavia.android.activity.home;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.views.SideFlingRelativeLayout;

/**
 * 事件监听
 * 
 */
class ActivityEventListener implements EventHandler {
	/**
	 * The activity whose browser, presenter and root view every branch acts on.
	 */
	final MainActivity2 activity;

	ActivityEventListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleEvent(int eventCode, String message,
			Object extraData, EventSession session) {
		// Worker-thread events are handled again on the main thread, which owns the views.
		if (!AppContext.isMainThread()) {
			AppContext.postOnMainThread(
					new MainThreadEventRunnable(this, eventCode, message, extraData, session));
			return false;
		}
		// Stays false for scan, launch, title, front and scroll events, so only the two branches
		// under code 1000003 report completion.
		boolean completed = false;
		if (eventCode == 1000003) {
			if ("onBackPressed".equals(message)) {
				// A back press closes an open side panel first, then steps back in the browser,
				// and asks the activity to exit only when the browser has nothing left to go back
				// to.
				if (((SideFlingRelativeLayout) activity.rootView)
						.isShowing()) {
					((SideFlingRelativeLayout) activity.rootView).hide();
				} else if(!this.activity.browser.goBack()) {
					activity.onExitRequested();
				}
				completed = true;
			} else if ("menu".equals(message)) {
				activity.presenter.toggleSideMenu();
				completed = true;
			}
		} else if (eventCode == 8) {
			if ("beginScan".equals(message)) {
				// A begin-scan event with no payload leaves the loading state untouched.
				if (extraData != null)
					if (activity.browser != null)
						this.activity.browser.setLoading(true);
			} else if ("scaned".equals(message)) {
				if (activity.browser != null)
					this.activity.browser.setLoading(false);

			}
		} else if (eventCode == 40) {
			// The payload is the index of the item to start in the holder's list.
			Integer index = (Integer) extraData;
			this.activity.startApp(index.intValue());
		} else if (eventCode == 1) {
			if ("ready".equals(message)) {
				this.activity.initBrowser(-1);
			} else if ("loading".equals(message)) {
				String album = (String) extraData;
				if (album != null) {
					this.activity.presenter.setTitle(album);
				}
			}
		} else if (eventCode == 43) {
			if ("bring2Front".equals(message)) {
				this.activity.presenter.onFrontChanged((Boolean) extraData);
			}
		} else if (eventCode == 49) {
			if (activity.browser != null) {
				Integer index = (Integer) extraData;
				activity.browser.smoothScrollTo(index.intValue());
			}
		}
		return completed;
	}
}
