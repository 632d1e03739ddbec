/*
 * Write task that runs script 35 with a type value and then a path. The constructor also takes the
 * type first.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;

class UpdateTypeRecord extends DatabaseWriteTask {

	private final String path;
	
	private final int type;
	
	final CacheDatabase owner;
	
	UpdateTypeRecord(CacheDatabase instance, int type, String path) {
		owner = instance;
		this.type = type;
		this.path = path;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		Object[] t = {type, path};
		db.execSQL(JniUtil.getScript(35), t);
	}

}
