package com.sylavia.sdk.network;

import java.io.Closeable;

public final class IoUtils {

	/**
	 * Closes a stream, file or cursor, ignoring null and any failure.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
		}
	}
}
