package com.sylavia.sdk.bitmap;

/**
 * A file that could not be decoded as an image; the message is its path.
 */
public class DecodeException extends Exception {

	public DecodeException(String path) {
		super(path);
	}
}
