/*
 * Write task that passes one given FileIndexEntry to owner.updateEntryRow on the task's database,
 * with no other step.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

class SyncFolderEntry extends DatabaseWriteTask {

	private final FileIndexEntry entry;
	
	final CacheDatabase owner;
	
	SyncFolderEntry(CacheDatabase instance, FileIndexEntry entry) {
		owner = instance;
		this.entry = entry;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		owner.updateEntryRow(entry, db);
	}

}
