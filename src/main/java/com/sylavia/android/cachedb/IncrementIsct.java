/*
 * Write task that reads the count c of the isct row for a path, adds one and writes the result
 * back with script 25.
 */
package com.sylavia.android.cachedb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;

class IncrementIsct extends DatabaseWriteTask {

	private final String path;
	
	final CacheDatabase owner;
	
	IncrementIsct(CacheDatabase instance, String path) {
		owner = instance;
		this.path = path;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		Cursor c = db.query("isct", new String[] {"c"}, "p=?", new String[] {path}, 
				null, null, null, null);
		// With no matching row the count starts at 0, so the first call writes 1; a stored 4
		// becomes 5.
		int v = 0;
		if (c != null) {
			if (c.moveToNext()) {
				v = c.getInt(0);
			}
			c.close();
		}
		++v;
		Object[] p = {path, v};
		db.execSQL(JniUtil.getScript(25), p);
	}

}
