/*
 * Maintenance step that runs script 37, then has the owner migrate image keys and then comment
 * keys, in that order.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.sylavia.sdk.jni.JniUtil;

class RebuildTables extends MaintenanceTask {

	private final SQLiteDatabase database;
	
	final CacheDatabase owner;
	
	RebuildTables(CacheDatabase instance, int threshold, SQLiteDatabase db) {
		super(threshold);
		owner = instance;
		database = db;
	}

	@Override
	void apply() {
		try {
			// If script 37 throws, neither migration runs. An SQLiteException is dropped silently,
			// while other exceptions are printed.
			database.execSQL(JniUtil.getScript(37));
			owner.migrateImageKeys();
			owner.migrateCommentKeys();
		} catch (SQLiteException e) {
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

}
