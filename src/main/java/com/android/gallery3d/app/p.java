package com.android.gallery3d.app;

import android.graphics.Bitmap;

/**
 * Receives a screenshot taken by BaseActivity.a, on a worker thread; the bitmap is null when none
 * could be taken.
 */
public interface p {
	void a(Bitmap bitmap, int requestCode);
}
