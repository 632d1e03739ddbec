package com.sylavia.android.image;

/**
 * Flushed by every BaseActivity when it resumes. The app keeps no deferred image writes (the
 * thumbnail stores write through), so there is nothing to write out.
 */
public final class ImageCache {

	public static void flush() {
	}
}
