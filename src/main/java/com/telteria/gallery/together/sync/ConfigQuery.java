/*
 * Looks up one value in the cfg key/value table by its key and leaves it in the inherited string
 * result, for reading what ConfigSaveTask stores.
 */
package com.telteria.gallery.together.sync;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;

class ConfigQuery extends DatabaseReadTask {
	final SyncStore owner;
	private final String key;

	ConfigQuery(SyncStore object, String key2) {
		key = key2;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		cursor = db.query("cfg", new String[] { "value" },
				"key=?", new String[] { key }, null, null, null);
		if (cursor != null) {
			// key is the primary key of cfg, so at most one row matches; when none does,
			// stringResult is not assigned.
			if (cursor.moveToNext()) {
				stringResult = cursor.getString(0);
			}
		}
	}
}
