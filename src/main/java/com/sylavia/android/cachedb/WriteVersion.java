/*
 * Write task that runs script 9 with the two string arguments "v" and "11".
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;

class WriteVersion extends DatabaseWriteTask {

	final CacheDatabase owner;
	
	WriteVersion(CacheDatabase instance) {
		owner = instance;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		Object[] s = {"v", "11" };
		db.execSQL(JniUtil.getScript(9), s);
	}

}
