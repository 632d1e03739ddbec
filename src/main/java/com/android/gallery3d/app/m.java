package com.android.gallery3d.app;

import android.content.Context;

/**
 * The gallery's view of the application: b() gives the application context.
 */
public interface m {
	Context b();
}
