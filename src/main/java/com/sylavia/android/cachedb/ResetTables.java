/*
 * Maintenance step that runs script 28, then sets entry status 1 for each folder the
 * CameraFolderCache singleton knows, then runs script 21 with id 0.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.jni.JniUtil;

import java.util.Set;

class ResetTables extends MaintenanceTask {

	private final SQLiteDatabase database;
	
	final CacheDatabase owner;
	
	ResetTables(CacheDatabase instance, int threshold, SQLiteDatabase db) {
		super(threshold);
		owner = instance;
		database = db;
	}

	@Override
	void apply() {
		// Each of the three steps has its own try, so a failure in one is printed and the next
		// still runs.
		try {
			database.execSQL(JniUtil.getScript(28));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Set<String> folders = CameraFolderCache.getInstance().getFolders();
			if (folders != null) {
				for (String p : folders) {
					owner.setEntryStatus(database, p, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Object[] p17 = {0};
			database.execSQL(JniUtil.getScript(21), p17);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
