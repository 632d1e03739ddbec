/*
 * Adapts the pool interface for the decoder: obtain and recycle both forward to the object
 * returned by j.l().
 */
package com.dalnetix.gallery2.decode;

import android.graphics.Bitmap;

import com.android.gallery3d.c.j;
import com.sylavia.sdk.bitmap.BitmapPoolSource;

class BitmapPool implements BitmapPoolSource {

	@Override
	public Bitmap obtain(int width, int height) {
		return j.l().a(width, height);
	}

	@Override
	public void recycle(Bitmap bm) {
		j.l().a(bm);
	}

}
