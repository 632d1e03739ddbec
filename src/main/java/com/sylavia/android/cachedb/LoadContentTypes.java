/*
 * Read task that rebuilds the owner's two content-type maps from the ct_m table. fileIdCache maps
 * id to name, and contentTypeIds maps name to id.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;

class LoadContentTypes extends DatabaseReadTask {

	final CacheDatabase owner;
	
	LoadContentTypes(CacheDatabase instance) {
		owner = instance;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		// Both maps are cleared first, so rows gone from the table do not survive a reload. If two
		// ids share a name, the later row wins in contentTypeIds.
		owner.fileIdCache.clear();
		owner.contentTypeIds.clear();
		cursor = db.query("ct_m", new String[] {"id", "n"}, null, 
				null, null, null, null, null);
		if (cursor != null) {
            while (cursor.moveToNext()) {
            	int id = cursor.getInt(0);
            	String value = cursor.getString(1);
            	owner.fileIdCache.put(id, value);
            	owner.contentTypeIds.put(value, id);
            }
		}
	}

}
