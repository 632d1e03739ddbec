/*
 * Maintenance step built with a threshold. It reads a comma-separated list from a file under the
 * root path and marks each listed name locked in the owning CacheDatabase, then runs two schema
 * scripts on the imgs table.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseHelper;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.network.FileUtils;

class CreateImgsTables extends MaintenanceTask {

	private final SQLiteDatabase database;
	
	final CacheDatabase owner;
	
	CreateImgsTables(CacheDatabase instance, int threshold, SQLiteDatabase db) {
		super(threshold);
		owner = instance;
		database = db;
	}

	@Override
	void apply() {
		String p = FileUtils.readString(FileUtils.resolveRootPath("/data/fPF"));
		// A missing or empty file skips the locking. StringUtils.split drops empty tokens, so
		// "a,,b" locks only a and b.
		if (p != null && p.length() > 0) {
			String[] ds = org.apache.commons.lang.StringUtils.split(p, ",");
			for (String d : ds) {
				owner.setLocked(d, true);
			}
		}
		// Scripts 2 and 3 run only while imgs lacks column f. A failure is printed, and apply
		// still returns normally.
		try {
			if (!DatabaseHelper.hasColumn(database, "imgs", "f")) {
				database.execSQL(JniUtil.getScript(2));
				database.execSQL(JniUtil.getScript(3));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
