package com.sylavia.sdk.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A task that changes the database. Its execute runs in one transaction, so a failing task
 * leaves no partial change.
 */
public abstract class DatabaseWriteTask extends DatabaseTask {

	@Override
	void perform(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			execute(db);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
