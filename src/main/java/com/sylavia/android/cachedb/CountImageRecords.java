/*
 * Runs as a read task on the cache database and leaves the number of rows in the imgs table in
 * intResult.
 */
package com.sylavia.android.cachedb;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;

/**
 * Counts the image rows; the count is the result.
 */
class CountImageRecords extends DatabaseReadTask {

	final CacheDatabase owner;

	CountImageRecords(CacheDatabase instance) {
		owner = instance;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		// queryNumEntries returns a long, which is cast to int here; an empty table gives 0.
		intResult = Integer.valueOf((int) DatabaseUtils.queryNumEntries(db, "imgs"));
	}

}
