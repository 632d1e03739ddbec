/*
 * Write task that records a modification time for a folder name. With no cached entry it inserts
 * an fd_m row and caches it; otherwise it runs script 17 with the time and the id and updates the
 * cached entry.
 */
package com.sylavia.android.cachedb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;

class SaveFolderMeta extends DatabaseWriteTask {

	private final String name;
	
	private final long time;
	
	final CacheDatabase owner;
	
	SaveFolderMeta(CacheDatabase instance, String name, long time) {
		owner = instance;
		this.name = name;
		this.time = time;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		FileIndexEntry e = owner.getEntry(name);
		if (e == null) {
			ContentValues v = new ContentValues();
			v.put("n", name);
			v.put("m", time);
			int id = (int) db.insert("fd_m", null, v);
			// A failed insert returns -1, and then nothing is cached.
			if (id != -1) {
				e = new FileIndexEntry(name);
				e.id = id;
				e.modified = time;
				owner.putEntryCache(e);
			}
		} else {
			Object[] row = {time, e.id};
			db.execSQL(JniUtil.getScript(17), row);
			e.modified = time;
		}
	}

}
