/*
 * Looks up a thumbnail by key. execute reads the stored byte size and block index from thumb_idx,
 * then postExecute loads that block from the cache file chosen by the same size and decodes it
 * into result. The stamp and extra must match the x and y saved with the block. A missing row, a
 * rejected block, or a store, read or memory error leaves result unset.
 */
package com.sylavia.sdk.thumbcache;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.db.DatabaseReadTask;

class ThumbQueryTask extends DatabaseReadTask
{
	final ThumbStore store;
	protected int size = 0;
	protected int position = -1;
	protected String id;
	protected long stamp;
	protected int extra;
	
	ThumbQueryTask(ThumbStore store, String id, long stamp, int extra) {
		this.store = store;
		this.id = id;
		this.stamp = stamp;
		this.extra = extra;
	}

	@Override
	protected void execute(SQLiteDatabase database)
	{
		String[] args = new String[] {
				this.id
		};
		cursor = database.query("thumb_idx", new String[] { "s", "p" },
				"k=?", args, null, null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				size = cursor.getInt(0);
				position = cursor.getInt(1);
			}
		}
	}

	@Override
	protected void postExecute(SQLiteDatabase database)
	{
		if (position >= 0 && size > 0) {
			try {
				ByteCacheFile buffer = store.getCacheFile(size);
				byte[] data = buffer.loadBlock(position, size, (int) stamp, extra);
				if (data != null) 
					result = Bitmapper.fromBytes(data);
			} catch (ThumbStoreException e) {
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (ThumbIoException e) {
			}
		}
	}

}
