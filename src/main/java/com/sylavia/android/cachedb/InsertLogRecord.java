/*
 * Write task that runs script 23 with a path, a time, flags and the text of a StringBuilder.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;

class InsertLogRecord extends DatabaseWriteTask {

	private final String path;
	
	private final long time;
	
	private final int flags;
	
	private final StringBuilder log;
	
	final CacheDatabase owner;
	
	InsertLogRecord(CacheDatabase instance, String path, long time, int flags, StringBuilder log) {
		owner = instance;
		this.path = path;
		this.time = time;
		this.flags = flags;
		this.log = log;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		// The builder is turned into a string only when the task executes, so text appended after
		// construction and before execution is stored too.
		Object[] s = {path, time, flags, log.toString()};
		db.execSQL(JniUtil.getScript(23), s);
	}

}
