/*
 * Writes to the platform log under the single tag ErrorLogger, at error level for reports and
 * out-of-memory states and at warning level for the rest.
 */
package com.sylavia.sdk.network;

import android.util.Log;

/**
 * Writes unexpected errors and states to the log; nothing is sent anywhere.
 */
public final class ErrorLogger {
	private static final String TAG = "ErrorLogger";

	public static void report(Throwable e) {
		Log.e(TAG, "unexpected error", e);
	}

	public static void reportMessage(String message) {
		Log.e(TAG, message);
	}

	public static void log(String message) {
		Log.w(TAG, message);
	}

	public static void logException(Exception e) {
		Log.w(TAG, e);
	}

	public static void logOutOfMemory() {
		// Used heap is total minus free, so 48 MB total with 16 MB free logs 32 MB used, shown
		// against the maximum heap.
		Runtime runtime = Runtime.getRuntime();
		Log.e(TAG, "out of memory: used " + (runtime.totalMemory() - runtime.freeMemory())
				+ " of " + runtime.maxMemory() + " bytes");
	}
}
