/*
 * Caches images decoded from resources in a static SparseArray keyed by resource id, and this
 * class never evicts them. It uses the application context when given null. A failed decode is not
 * cached, so it is retried on the next call.
 */
package com.sylavia.sdk.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import com.sylavia.sdk.network.AppContext;

public final class DrawableCache {
	
	static SparseArray cache = new SparseArray();
	
	public static Bitmapper loadDrawable(Context context, int resId) {
		Bitmapper bitmap = (Bitmapper) cache.get(resId);
		if (bitmap == null) {
			if (context == null) {
				context = AppContext.getApplication();
			}
			Resources resource = context.getResources();
			bitmap = Bitmapper.fromResource(resource, resId);
			if (bitmap != null) {
				cache.put(resId, bitmap);
			}
		}
		return bitmap;
	}

}
