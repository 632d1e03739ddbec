package com.android.gallery3d.c;

import com.android.gallery3d.data.MediaObject;
import com.android.gallery3d.data.Path;

import java.util.ArrayList;

/**
 * A media set: a(start, count) lists its items, d() counts them, j() tells the content
 * listeners that they changed.
 */
public abstract class l extends MediaObject {
	private final ArrayList listeners = new ArrayList();

	public l(Path path, long version) {
		super(path, version);
	}

	public abstract ArrayList a(int start, int count);

	public abstract int d();

	/**
	 * The current data version.
	 */
	public abstract long e();

	public abstract String c();

	public void addContentListener(Runnable listener) {
		listeners.add(listener);
	}

	public void j() {
		for (int k = 0; k < listeners.size(); k++)
			((Runnable) listeners.get(k)).run();
	}
}
