package com.android.gallery3d.e;

/**
 * Called when a running job is cancelled.
 */
public interface q {
	void a();
}
