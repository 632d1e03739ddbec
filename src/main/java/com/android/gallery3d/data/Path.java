package com.android.gallery3d.data;

import java.util.HashMap;

/**
 * Names a media object, e.g. "/photo/item/42". Paths are interned, so equal strings give the same
 * instance until b() clears the table.
 */
public class Path {
	private static final HashMap paths = new HashMap();
	private final String value;

	private Path(String value) {
		this.value = value;
	}

	public static Path b(String value) {
		synchronized (paths) {
			Path path = (Path) paths.get(value);
			if (path == null) {
				path = new Path(value);
				paths.put(value, path);
			}
			return path;
		}
	}

	/**
	 * The child named by an id: "/photo/item" and 42 give "/photo/item/42".
	 */
	public Path a(long id) {
		return b(value + "/" + id);
	}

	/**
	 * Drops every interned path.
	 */
	public static void b() {
		synchronized (paths) {
			paths.clear();
		}
	}

	@Override
	public String toString() {
		return value;
	}
}
