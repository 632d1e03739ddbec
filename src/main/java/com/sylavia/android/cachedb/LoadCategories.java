package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;

/**
 * Loads the category table ca_m into the owner's maps, id to name and name to id.
 */
class LoadCategories extends DatabaseReadTask {

	final CacheDatabase owner;

	LoadCategories(CacheDatabase instance) {
		owner = instance;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		owner.idCache.clear();
		owner.categoryIds.clear();
		cursor = db.query("ca_m", new String[] {"id", "n"}, null,
				null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				String value = cursor.getString(1);
				owner.idCache.put(id, value);
				owner.categoryIds.put(value, id);
			}
		}
	}

}
