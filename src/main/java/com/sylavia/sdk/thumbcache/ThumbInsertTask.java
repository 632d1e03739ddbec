/*
 * Database write task that inserts or replaces the thumb_idx row for a key with the saved byte
 * size and block index, so saving the same key again overwrites its previous row.
 */
package com.sylavia.sdk.thumbcache;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

class ThumbInsertTask extends DatabaseWriteTask
{
	final ThumbStore store;
	private final String key;
	private final long  size;
	private final int position;
	
	ThumbInsertTask(ThumbStore store, String key, long size, int position) {
		this.store    = store;
		this.key      = key;
		this.size     = size;
		this.position = position;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		db.execSQL("INSERT OR REPLACE INTO thumb_idx (k,s,p) VALUES(?,?,?)",
				new Object[]{key,size,position});
	}

}
