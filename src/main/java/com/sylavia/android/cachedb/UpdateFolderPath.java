/*
 * Write task that runs script 19 with a folder entry's id and a path. UpdateEntryRecord uses the
 * same script and argument order with a file name.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;

class UpdateFolderPath extends DatabaseWriteTask {

	private final FileIndexEntry entry;
	
	private final String path;
	
	final CacheDatabase owner;
	
	UpdateFolderPath(CacheDatabase instance, FileIndexEntry entry, String path) {
		owner = instance;
		this.entry = entry;
		this.path = path;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		Object[] s19 = {entry.id, path};
		db.execSQL(JniUtil.getScript(19), s19);
	}

}
