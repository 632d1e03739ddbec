/*
 * Maintenance step that runs script 27 only when imgs lacks column t, then runs script 30 in any
 * case. Each step has its own try, so a failure in the first is printed and the second still runs.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseHelper;
import com.sylavia.sdk.jni.JniUtil;

class UpgradeImgsTable extends MaintenanceTask {

	private final SQLiteDatabase database;
	
	final CacheDatabase owner;
	
	UpgradeImgsTable(CacheDatabase instance, int threshold, SQLiteDatabase db) {
		super(threshold);
		owner = instance;
		database = db;
	}

	@Override
	void apply() {
		try {
			if (!DatabaseHelper.hasColumn(database, "imgs", "t")) {
				database.execSQL(JniUtil.getScript(27));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			database.execSQL(JniUtil.getScript(30));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
