/*
 * Write task that deletes the rows for one folder path with script 20. When the owner caches an
 * index entry for that path, it drops that entry and runs script 21 with the entry's id.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;

class DeleteFolder extends DatabaseWriteTask {

	private final String path;
	
	final CacheDatabase owner;
	
	DeleteFolder(CacheDatabase instance, String path) {
		owner = instance;
		this.path = path;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		Object[] s9 = {path};
		db.execSQL(JniUtil.getScript(20), s9);
		FileIndexEntry e = owner.getEntry(path);
		if (e != null) {
			owner.removeEntry(path);
			Object[] p10 = {e.id};
			db.execSQL(JniUtil.getScript(21), p10);
		}
	}

}
