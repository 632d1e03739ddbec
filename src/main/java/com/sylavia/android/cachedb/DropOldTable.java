/*
 * Maintenance step built with a threshold that runs script 36 once on the given database. Any
 * exception is printed, and apply still returns normally.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.jni.JniUtil;

class DropOldTable extends MaintenanceTask {

	private final SQLiteDatabase database;
	
	final CacheDatabase owner;
	
	DropOldTable(CacheDatabase instance, int threshold, SQLiteDatabase db) {
		super(threshold);
		owner = instance;
		database = db;
	}

	@Override
	void apply() {
		try {
			database.execSQL(JniUtil.getScript(36));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
