package com.android.gallery3d.e;

/**
 * The context of a running job: b() tells whether it was cancelled, a(q) sets what to call on
 * cancel.
 */
public interface s {
	boolean b();

	void a(q listener);
}
