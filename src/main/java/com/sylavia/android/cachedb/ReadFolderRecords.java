package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.sylavia.sdk.db.DatabaseReadTask;

/**
 * Reads every folder row of fd_m into a new SparseArray keyed by row id; the owner's cache is
 * left alone.
 */
class ReadFolderRecords extends DatabaseReadTask {

	final CacheDatabase owner;

	ReadFolderRecords(CacheDatabase instance) {
		owner = instance;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		SparseArray entries = new SparseArray();
		cursor = db.query("fd_m", new String[] {"id", "n", "t"}, null,
				null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				FileIndexEntry e = new FileIndexEntry(cursor.getString(1));
				e.id = cursor.getInt(0);
				e.setFlags(cursor.getInt(2));
				entries.put(e.id, e);
			}
		}
		result = entries;
	}

}
