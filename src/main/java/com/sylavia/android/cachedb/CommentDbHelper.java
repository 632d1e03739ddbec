package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseHelper;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.network.FileUtils;

/**
 * Helper that picks its database file (new or old location) in prepare, returns it from getPath
 * and creates the cache tables from numbered scripts.
 */
class CommentDbHelper extends DatabaseHelper {

	final CacheDatabase owner;
	
	String dataText;
	
	CommentDbHelper(CacheDatabase instance) {
		owner = instance;
	}
	
	@Override
	protected void prepare() {
		String s = pickExisting(FileUtils.resolveRootPath("/dat/dtl"), 
				FileUtils.resolveRootPath("/data/dtl.txt"));
		dataText = s;
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		db.execSQL(JniUtil.getScript(5));
		db.execSQL(JniUtil.getScript(22));
		db.execSQL(JniUtil.getScript(24));
		db.execSQL(JniUtil.getScript(32));		
	}

	@Override
	public String getPath() {
		return dataText;
	}

}
