/*
 * Read task that builds a map from path to ScanResult out of every sc_r row and stores it in
 * result. An empty table gives an empty map.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@SuppressWarnings("unchecked")
class LoadScRecords extends DatabaseReadTask {

	final CacheDatabase owner;
	
	LoadScRecords(CacheDatabase instance) {
		owner = instance;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		Map r = new HashMap();
		cursor = db.query("sc_r", new String[] {"p", "m", "f", "s"}, null, 
				null, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				ScanResult v;
				String p, t;
				while (cursor.moveToNext()) {
					v = new ScanResult();
					v.entries = new LinkedList();
					p = cursor.getString(0);
					v.time = cursor.getLong(1);
					int flag = cursor.getInt(2);
					t = cursor.getString(3);
					// StringUtils.split treats each character of "||" as a separator and skips
					// empty tokens, so "a||b" gives a and b.
					String[] an = org.apache.commons.lang.StringUtils.split(t, "||");
					for (String item : an) {
						v.entries.add(item);
					}
					// Bit 0 of column f sets hasChanges and bit 1 sets needsSync: f = 3 sets both,
					// and f = 2 sets only needsSync.
					v.hasChanges = (flag & 1) != 0;
					v.needsSync = (flag & 2) != 0;
					r.put(p, v);
				}
			}
		}
		result = r;
	}

}
