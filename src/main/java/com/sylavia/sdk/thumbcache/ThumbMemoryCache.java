/*
 * Holds decoded thumbnails in memory, with one SizedLruCache per bitmap byte size kept in a static
 * SparseArray. Each cache gets the same byte limit maxSize, set from defaultMaxSize on the first
 * put. usedSize sums bytes across all caches and is lowered by SizedLruCache when entries leave.
 * Lookups and evictions scan every size bucket because the key alone does not say which one holds
 * an entry.
 */
package com.sylavia.sdk.thumbcache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.SparseArray;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.network.AndroidVersion;
import com.sylavia.sdk.network.DisplayUtil;

import java.util.Iterator;

public final class ThumbMemoryCache 
{
	private static int maxSize;
	private static SparseArray caches = new SparseArray(); 
	static int usedSize = 0;
	static final Bitmapper scratchBitmap = Bitmapper.create(1, 1, Bitmap.Config.ARGB_4444);
	
	static {
   		scratchBitmap.markManagedByCache();
   	}
	
	/**
	 * From API 11, allows room for two screens at 4 bytes per pixel, so 1080x1920 gives 16,588,800
	 * bytes. Earlier versions get 6, 10 or 16 MiB for a heap limit under 36 MiB, under 128 MiB, or
	 * larger.
	 */
	public static int defaultMaxSize() {
		int maxMainMemory;
		if (AndroidVersion.isSdkAtLeast(11)) {
			maxMainMemory = (int) (2.0F * (DisplayUtil.screenWidth * DisplayUtil.screenHeight * 4));
		} else {
			long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
			if (maxMemory < 36) {
				maxMainMemory = 6; //6M
			} else if (maxMemory < 128) {
				maxMainMemory = 10;
			} else {
				maxMainMemory = 16;
			}
			maxMainMemory *= (1024 * 1024);
		}
		return maxMainMemory;
	}
	
	static synchronized LruCache getLruCache(int byteSize) {
		LruCache lruCache = (LruCache) caches.get(byteSize);
		if (lruCache == null) {
			if (maxSize == 0) {
				maxSize = defaultMaxSize();
			}
			lruCache = new SizedLruCache(maxSize);
			caches.put(byteSize, lruCache);
		}
		return lruCache;
	}
	
	/**
	 * usedSize grows before the put; replacing a key in the same bucket lets entryRemoved subtract
	 * the old size.
	 */
	public static synchronized void putBitmap(int key, Bitmapper bitmap) {
		LruCache lruCache = getLruCache(bitmap.getByteSize());
		usedSize += bitmap.getByteSize();
		bitmap.markManagedByCache();
		lruCache.put(key, bitmap);
	}
	
	public static synchronized Bitmapper getBitmap(int key) {
		Bitmapper bitmapper = null;
		
		int size = caches.size();
		for (int i=0; i < size; i++) {
			LruCache lruCache = (LruCache) caches.valueAt(i);
			bitmapper = (Bitmapper) lruCache.get(key);
			if (bitmapper != null) {
				break;
			}
		}
		return bitmapper;
	}
	
	public static synchronized void evictBitmap(int key) {
		int size = caches.size();
		for (int i=0; i < size; i++) {
			LruCache lruCache = (LruCache) caches.valueAt(i);
			Object value = lruCache.remove(key);
			if (value != null) {
				break;
			}
		}
	}
	
	/**
	 * Returns false for any non-negative size until the first put sets maxSize.
	 */
	public static boolean hasRoom(int size) {
		return (maxSize - usedSize) > size;
	}
	
	/**
	 * Frees at least bytes by evicting the least recently used entries, one per-size cache after
	 * the other; it stops early once enough is freed, or when every cache is empty.
	 */
	public static synchronized void trimMemory(int bytes) {
		// Snapshots list entries from least to most recently used, and each remove lowers usedSize
		// through SizedLruCache. For example, 10 MiB used with bytes 3 MiB stops at 7 MiB or
		// below. Entries with negative keys free nothing here.
		int target = usedSize - bytes;
		int size = caches.size();
		for (int i = 0; i < size && usedSize > target; i++) {
			LruCache lruCache = (LruCache) caches.valueAt(i);
			Iterator keys = lruCache.snapshot().keySet().iterator();
			while (usedSize > target && keys.hasNext()) {
				lruCache.remove(keys.next());
			}
		}
	}
}
