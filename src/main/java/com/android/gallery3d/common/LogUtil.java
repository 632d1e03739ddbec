/*
 * Writes a message to the Android log at debug level under the tag.
 */
package com.android.gallery3d.common;

import android.util.Log;

public class LogUtil {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
