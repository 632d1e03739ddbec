/*
 * Write task that runs script 19 with an entry's id and an item's file name. UpdateFolderPath runs
 * the same script with a path.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.playlist.ProgramItem;

class UpdateEntryRecord extends DatabaseWriteTask {

	private final FileIndexEntry entry;
	
	private final ProgramItem item;
	
	final CacheDatabase owner;
	
	UpdateEntryRecord(CacheDatabase instance, FileIndexEntry entry, ProgramItem item) {
		owner = instance;
		this.entry = entry;
		this.item = item;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		Object[] s19 = {entry.id, item.getFileName()};
		db.execSQL(JniUtil.getScript(19), s19);
	}

}
