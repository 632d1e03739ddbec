package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;

/**
 * Loads every folder row of fd_m into the owner's entry cache and its id to path map.
 */
class LoadFolderEntries extends DatabaseReadTask {

	final CacheDatabase owner;

	LoadFolderEntries(CacheDatabase instance) {
		owner = instance;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		owner.folderCache.clear();
		cursor = db.query("fd_m", new String[] {"id", "n", "m", "t"}, null,
				null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				FileIndexEntry e = new FileIndexEntry(cursor.getString(1));
				e.id = cursor.getInt(0);
				e.modified = cursor.getLong(2);
				e.setFlags(cursor.getInt(3));
				owner.folderCache.put(e.id, e.path);
				owner.putEntryCache(e);
			}
		}
	}

}
