package com.sylavia.sdk.thumbcache;

/**
 * A stored thumbnail block that does not match the one asked for (free, or another size or key).
 */
public class ThumbIoException extends Exception {

	public ThumbIoException(String message) {
		super(message);
	}
}
