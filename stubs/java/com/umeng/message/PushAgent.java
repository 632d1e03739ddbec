package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push agent: no push service is reached; it only keeps the switches the
 * main screen sets.
 */
public class PushAgent {
	private static PushAgent instance;
	private boolean enabled = false;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void enable() {
		enabled = true;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
