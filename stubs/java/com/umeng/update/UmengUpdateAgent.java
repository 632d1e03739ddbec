package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update agent: there is no vendor update server here, so a check finds
 * no newer version and shows nothing.
 */
public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
