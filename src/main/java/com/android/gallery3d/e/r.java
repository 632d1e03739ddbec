package com.android.gallery3d.e;

/**
 * A job run on a worker thread; b runs it under the given context and gives its result.
 */
public interface r {
	Object b(s context);
}
