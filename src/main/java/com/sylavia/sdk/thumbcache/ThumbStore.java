/*
 * Persists JPEG thumbnails. saveThumb compresses a bitmap, stores the bytes in a ByteCacheFile
 * chosen by their size, and queues an index row that maps the key to that size and block.
 * loadThumb runs a blocking index query that reads the block back. getInstance returns one shared
 * store rooted at thumX.
 */
package com.sylavia.sdk.thumbcache;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.db.DatabaseHelper;

import java.io.ByteArrayOutputStream;

public class ThumbStore 
{
	private static volatile ThumbStore instance;
	private static Object instanceLock = new Object();
	private SparseArray fileCache = new SparseArray();
	private String rootDir;
	DatabaseHelper index;
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
	public ThumbStore(String rootDir) {
		this.rootDir = rootDir;
		this.index = new ThumbIndexDatabase(this, rootDir);
		this.index.open();
	}
	
	public static ThumbStore getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new ThumbStore("thumX");
				}
			}
		}
		return instance;
	}
	
	public Bitmapper loadThumb(String key, long checksum, int w) {
		Bitmapper bitmap = (Bitmapper) index.execute(new ThumbQueryTask(this, key, checksum, w)).get();
		return bitmap;
	}
	
	/**
	 * Buckets sizes in 10240-byte steps, each with a block size one step above. For example, 25000
	 * bytes gives level 2 and 30720-byte blocks, so the data always fits, and loading with the
	 * same size finds the same file.
	 */
	protected ByteCacheFile getCacheFile(int byteSize) throws ThumbStoreException {
		synchronized (fileCache) { 
			int level = byteSize / 10240;
			ByteCacheFile cache = (ByteCacheFile) fileCache.get(level);
			if (cache == null) {
				cache = new ByteCacheFile();
				int n = (level + 1) * 10240;
				cache.open(rootDir, n);
				fileCache.put(level, cache);
			}
			return cache;
		}
	}
	
	public void saveThumb(String k, long checksum, int w, Bitmapper bitmap) {
		byte[] data;
		synchronized (buffer) {
			try {
				buffer.reset();
				bitmap.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, buffer);
				data = buffer.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		
		try {
			// checksum is cut to int here, as ThumbQueryTask does when reading, and w is checked
			// as the block's y.
			int offset = getCacheFile(data.length).saveData(data, (int) checksum, w);
			long size = data.length;
			index.submit(new ThumbInsertTask(this, k, size, offset));
		} catch (ThumbStoreException e) {
			e.printStackTrace();
		}
	}
}
