package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;
import com.sylavia.sdk.playlist.ProgramItem;

class LoadComment extends DatabaseReadTask {

	private final ProgramItem item;
	
	final CacheDatabase owner;
	
	LoadComment(CacheDatabase instance, ProgramItem item) {
		owner = instance;
		this.item = item;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		// Comments are looked up by the item's description. Only the first matching row is read,
		// and stringResult is left unset when none match.
		cursor = db.query("img_comment", new String[] {"c", "m"}, "p=?", new String[] {item.getDescription()}, null, 
				null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				stringResult = cursor.getString(0);
			}
		}
	}

}
