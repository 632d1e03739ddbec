package com.android.gallery3d.c;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.gallery3d.data.MediaObject;
import com.android.gallery3d.data.Path;
import com.android.gallery3d.e.r;
import com.sylavia.android.app.AppSettings;

import java.util.ArrayList;

/**
 * A media item: a(type) gives the job decoding its screen-size bitmap, d() the job opening its
 * region decoder.
 */
public abstract class j extends MediaObject {
	private static final Pool pool = new Pool();

	public j(Path path, long version) {
		super(path, version);
	}

	/**
	 * The target size of a decode type. One size, the app's maximum image size, serves every type.
	 */
	public static int b(int type) {
		return AppSettings.getInstance().getMaxImageSize();
	}

	/**
	 * The bitmaps shared by every decode for reuse.
	 */
	public static Pool l() {
		return pool;
	}

	public abstract r a(int type);

	public abstract r d();

	public abstract String e();

	/**
	 * Rotation in degrees: 0, 90, 180 or 270.
	 */
	public abstract int g();

	public abstract int h();

	public abstract int i();

	public abstract Uri q();

	public abstract int r();

	/**
	 * Keeps up to four released mutable bitmaps; a decode of the same size reuses one.
	 */
	public static final class Pool {
		private static final int CAPACITY = 4;
		private final ArrayList bitmaps = new ArrayList();

		/**
		 * A kept bitmap of exactly width x height, taken out of the pool, or null.
		 */
		public synchronized Bitmap a(int width, int height) {
			for (int k = 0; k < bitmaps.size(); k++) {
				Bitmap bitmap = (Bitmap) bitmaps.get(k);
				if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
					bitmaps.remove(k);
					return bitmap;
				}
			}
			return null;
		}

		/**
		 * Keeps a mutable bitmap, dropping the oldest when full.
		 */
		public synchronized void a(Bitmap bitmap) {
			if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable())
				return;
			if (bitmaps.size() == CAPACITY)
				bitmaps.remove(0);
			bitmaps.add(bitmap);
		}
	}
}
