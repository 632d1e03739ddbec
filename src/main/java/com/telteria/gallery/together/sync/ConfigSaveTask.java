/*
 * Writes one key/value pair into the cfg table.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

class ConfigSaveTask extends DatabaseWriteTask {
	final SyncStore owner;

	private final String value;
	private final String key;

	ConfigSaveTask(SyncStore object, String key2, String value2) {
		key = key2;
		value = value2;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put("key", key);
		cv.put("value", value);
		// key is the primary key of cfg, so replace overwrites an existing pair instead of
		// failing, and saving the same key twice keeps only the latest value.
		db.replace("cfg", null, cv);
	}

}
