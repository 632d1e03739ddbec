/*
 * Reads the highest version stored in photo_share into the inherited int result.
 */
package com.telteria.gallery.together.sync;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;

class MaxVersionQuery extends DatabaseReadTask {
	final SyncStore owner;

	MaxVersionQuery(SyncStore object) {
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		cursor = db.rawQuery(
				"select max(version) from photo_share", null);
		if (cursor != null) {
			// An aggregate query returns one row even on an empty table, where the max is NULL.
			if (cursor.moveToNext())
				intResult = cursor.getInt(0);
		}
	}
}
