/*
 * Passes each call straight to Bitmapper's static methods and keeps no state of its own.
 */
package com.sylavia.sdk.bitmap;

import android.graphics.Bitmap;

/**
 * Serves decode targets from Bitmapper's own pool.
 */
class DefaultBitmapFactory implements BitmapPoolSource {

	@Override
	public Bitmap obtain(int width, int height) {
		return Bitmapper.obtainBitmap(width, height, true);
	}

	@Override
	public void recycle(Bitmap bitmap) {
		Bitmapper.recycleBitmap(bitmap);
	}
}
