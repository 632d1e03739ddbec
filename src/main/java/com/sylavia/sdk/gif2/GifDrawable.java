package com.sylavia.sdk.gif2;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * A GIF file shown as its first frame. The frame is decoded when the drawable is made, so a
 * frame callback runs at once; getBitmap() is null if the file could not be decoded.
 */
public class GifDrawable extends BitmapDrawable {

	public GifDrawable(String path, BitmapFactory.Options options) {
		super((Resources) null, BitmapFactory.decodeFile(path, options));
	}

	public void setFrameCallback(Runnable callback) {
		callback.run();
	}
}
