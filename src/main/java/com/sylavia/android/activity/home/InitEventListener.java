package com.sylavia.android.activity.home;

import com.sylavia.android.app.AppSettings;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.MainThreadUtil;

/**
 * Applies the theme and binds the activity on the first event 34, then ends the session.
 */
class InitEventListener implements EventHandler {
	final MainActivity2 activity;

	InitEventListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleEvent(int eventCode, String message,
			Object extraData, EventSession session) {
		ThemeColors.apply(AppSettings.getInstance().getTheme());
		MediaUtils.bindActivity(activity);
		// Readiness is signalled 10 ms later rather than inside the handler.
		MainThreadUtil.postDelayed(new DelayedInitRunnable(this), 10);
		session.finish();
		return false;
	}

}
