/*
 * On its event, applies the saved colour schema, records the activity with ActivityNavigator,
 * schedules activation of the event bus with a delay of 10 and cancels the session.
 * notifyPageShown registers it for code 34.
 */
package com.sylavia.android.activity.home;

import com.sylavia.android.app.AppSettings;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.MainThreadUtil;

class InitEventListener implements EventHandler {
	final MainActivity2 activity;

	InitEventListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleEvent(int eventCode, String message,
			Object extraData, EventSession session) {
		ThemeColors.setSchema(AppSettings.getInstance().getSchema());
		ActivityNavigator.setCurrentActivity(activity);
		MainThreadUtil.postDelayedSafely(new DelayedInitRunnable(this), 10);
		// The session is cancelled on every event this handler receives, whatever its code or
		// message.
		session.cancel();
		return false;
	}

}
