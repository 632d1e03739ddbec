package com.android.gallery3d.data;

import android.net.Uri;

/**
 * A media item or set, named by a path and stamped with the data version it was made at.
 */
public abstract class MediaObject {
	private static long nextVersion = 0;

	protected final Path path;
	protected long d_3;

	public MediaObject(Path path, long version) {
		this.path = path;
		this.d_3 = version;
	}

	/**
	 * A fresh data version; each call gives a larger one.
	 */
	public static synchronized long t() {
		return ++nextVersion;
	}

	public Path getPath() {
		return path;
	}

	/**
	 * Bit flags of the operations this object supports.
	 */
	public int getSupportedOperations() {
		return 0;
	}

	public void rotate(int degrees) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The content URI, or null when the object has none.
	 */
	public Uri p() {
		return null;
	}
}
