package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;

/**
 * Loads the key/value settings of the main store into the owner's settings map. The table is
 * read as cfg(key, value), the layout of the app's other key/value store.
 */
class LoadSettings extends DatabaseReadTask {

	final CacheDatabase owner;

	LoadSettings(CacheDatabase instance) {
		owner = instance;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		owner.settings.clear();
		cursor = db.query("cfg", new String[] {"key", "value"}, null,
				null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				owner.settings.put(cursor.getString(0), cursor.getString(1));
			}
		}
	}

}
