package com.telteria.gallery.together.feedback;

import android.app.Activity;

/**
 * Stand-in for the vendor feedback agent that the main screen starts (it would sync the user's
 * feedback conversation): there is no feedback service here, so starting it does nothing.
 */
public class FeedbackHelper {
	public static void start(Activity activity) {
	}
}
