/*
 * LruCache that measures entries in bytes: a negative key weighs the absolute value of the key,
 * any other key the bitmap's byte size. When an entry with a non-negative key leaves by eviction,
 * removal or replacement, it lowers ThumbMemoryCache.usedSize, dispatches event 1000001 with the
 * key and recycles the bitmap.
 */
package com.sylavia.sdk.thumbcache;

import android.support.v4.util.LruCache;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.event.EventDispatcher;

class SizedLruCache extends LruCache
{
	SizedLruCache(int maxSize) {
		super(maxSize);
	}
	
	protected int sizeOfEntry(Integer key, Bitmapper bitmap) 
	{
		if (key < 0) {
			return -key;
		} else {
			return bitmap.getByteSize();
		}
	}
	
	protected void onEntryEvicted(boolean evicted, Integer key, 
			Bitmapper oldBitmap, Bitmapper newBitmap) 
	{
		if (key >= 0) {
			ThumbMemoryCache.usedSize -= oldBitmap.getByteSize();
			EventDispatcher.dispatch(1000001, null, key);
			Bitmapper.recycleManaged(oldBitmap);
		}
	}
	
	@Override
	protected int sizeOf(Object key, Object data) {
		return sizeOfEntry((Integer) key, (Bitmapper) data);
	}
	
	@Override
	protected void entryRemoved(boolean evicted, Object key, 
			Object oldBitmap, Object newBitmap) {
		onEntryEvicted(evicted, (Integer) key, (Bitmapper) oldBitmap, (Bitmapper) newBitmap);
	}
}
