/*
 * Read task that copies every isct row into the caller's map, keyed by path p with count c as the
 * value.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;

import java.util.HashMap;

@SuppressWarnings("unchecked")
class LoadIsct extends DatabaseReadTask {

	final CacheDatabase owner;
	
	private final HashMap map;
	
	LoadIsct(CacheDatabase instance, HashMap map) {
		owner = instance;
		this.map = map;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		cursor = db.query("isct", new String[] {"p", "c"}, null, 
				null, null, null, null, null);
		// A path seen twice keeps the later row's count. Entries already in the map under other
		// keys are left in place.
		while (cursor.moveToNext()) {
			String p = cursor.getString(0);
			int c = cursor.getInt(1);
			map.put(p, c);
		}
	}

}
