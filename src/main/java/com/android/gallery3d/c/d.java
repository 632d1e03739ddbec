package com.android.gallery3d.c;

import android.graphics.BitmapRegionDecoder;

import com.android.gallery3d.e.s;

/**
 * Opens region decoders for image files.
 */
public class d {
	/**
	 * Null when the job is cancelled or the file cannot be opened as a region-decodable image.
	 */
	public static BitmapRegionDecoder a(s jc, String path, boolean shareable) {
		if (jc.b())
			return null;
		try {
			return BitmapRegionDecoder.newInstance(path, shareable);
		} catch (Throwable t) {
			return null;
		}
	}
}
