package com.sylavia.sdk.trace;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times one named step. Each start()/stop() pair adds to the elapsed time, and stop() logs the
 * sums under the tag at debug level. count and total are tallies the caller keeps.
 */
public class Logger {
	public int count;
	public long total;
	private final String name;
	private final String tag;
	private long startedAt = -1;
	private long elapsed;

	public Logger(String name, String tag) {
		this.name = name;
		this.tag = tag;
	}

	public void start() {
		startedAt = SystemClock.uptimeMillis();
	}

	/**
	 * Does nothing unless started.
	 */
	public void stop() {
		if (startedAt < 0) {
			return;
		}
		elapsed += SystemClock.uptimeMillis() - startedAt;
		startedAt = -1;
		Log.d(tag, name + ": " + elapsed + " ms, count " + count + ", total " + total);
	}

	public void finish() {
		stop();
	}
}
