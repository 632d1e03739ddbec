package com.telteria.gallery.together.facecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.TaskExecutor;

import java.io.File;

/**
 * Avatar files, one per user id, with a small memory cache. loadFaceInto shows the default at
 * once and the face when it is read; the view's tag holds the user id, so a recycled view
 * keeps only the face of the user it shows last.
 */
public class FaceLoader {

	static final LruCache<Long, Bitmap> cache = new LruCache<Long, Bitmap>(64);

	public static String getFacePath(long userId) {
		return FileUtils.resolveRootPath("/together/face/" + userId + ".jpg");
	}

	public static void saveFace(long userId, byte[] data) {
		if (data == null) {
			return;
		}
		FileUtils.writeBytes(getFacePath(userId), data);
		evictFace(userId);
	}

	public static void evictFace(long userId) {
		cache.remove(userId);
	}

	public static void loadFaceInto(final long userId, int defaultRes, final ImageView view) {
		view.setTag(userId);
		Bitmap face = cache.get(userId);
		if (face != null) {
			view.setImageBitmap(face);
			return;
		}
		view.setImageResource(defaultRes);
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String path = getFacePath(userId);
				if (!new File(path).exists()) {
					return;
				}
				final Bitmap bitmap = BitmapFactory.decodeFile(path);
				if (bitmap == null) {
					return;
				}
				cache.put(userId, bitmap);
				AppContext.postOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (Long.valueOf(userId).equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
