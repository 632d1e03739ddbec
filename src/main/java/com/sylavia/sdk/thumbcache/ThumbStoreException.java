package com.sylavia.sdk.thumbcache;

/**
 * A thumbnail cache file that cannot be read, written or grown.
 */
public class ThumbStoreException extends Exception {

	public ThumbStoreException(String message) {
		super(message);
	}

	public ThumbStoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
