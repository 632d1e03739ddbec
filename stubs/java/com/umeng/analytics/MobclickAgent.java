package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent: there is no analytics service here, so the calls the
 * main screen makes report nothing.
 */
public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
