package com.sylavia.sdk.network;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and density. The fields start from the system metrics, so sizes computed in static
 * initialisers are right before any activity exists; refresh(Activity) takes the activity's
 * display after a start or a configuration change.
 */
public final class DisplayUtil {
	public static float density;
	public static int screenWidth, screenHeight;
	public static int displayWidth, displayHeight;
	public static int windowWidth;
	public static int width, height;

	static {
		setMetrics(Resources.getSystem().getDisplayMetrics());
	}

	public static void refresh(Activity activity) {
		setMetrics(activity.getResources().getDisplayMetrics());
	}

	public static void updateMetrics(Activity activity) {
		refresh(activity);
	}

	private static void setMetrics(DisplayMetrics metrics) {
		density = metrics.density;
		screenWidth = displayWidth = windowWidth = width = metrics.widthPixels;
		screenHeight = displayHeight = height = metrics.heightPixels;
	}

	/**
	 * Rounds to the nearest pixel: 10dp at density 1.5 gives 15.
	 */
	public static int dpToPx(float dp) {
		return (int) (dp * density + 0.5f);
	}

	public static int dp(float dp) {
		return dpToPx(dp);
	}

	public static int dp2px(float dp) {
		return dpToPx(dp);
	}

	public static int dip2px(float dp) {
		return dpToPx(dp);
	}

	public static int dipToPx(float dp) {
		return dpToPx(dp);
	}

	public static int dipToPixels(float dp) {
		return dpToPx(dp);
	}
}
