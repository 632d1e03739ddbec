package com.sylavia.sdk.bitmap;

import android.graphics.Bitmap;

/**
 * Supplies inBitmap targets for decoding and takes back the ones not used.
 */
public interface BitmapPoolSource {

	/**
	 * A mutable bitmap of width x height to decode into, or null.
	 */
	Bitmap obtain(int width, int height);

	void recycle(Bitmap bitmap);
}
