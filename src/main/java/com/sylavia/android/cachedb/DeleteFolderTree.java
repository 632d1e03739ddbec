/*
 * Write task whose only step is calling owner.createEntry with the path and true on the task's
 * database.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

class DeleteFolderTree extends DatabaseWriteTask {

	private final String path;
	
	final CacheDatabase owner;
	
	DeleteFolderTree(CacheDatabase instance, String path) {
		owner = instance;
		this.path = path;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		owner.createEntry(db, path, true);
	}

}
