package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.playlist.ProgramItem;

/**
 * Write task that packs an item's content-type and category ids into one int and writes it with
 * script 15 to the row found by folder id and file name.
 */
class UpdateCountRecord extends DatabaseWriteTask {

	private final ProgramItem item;
	
	final CacheDatabase owner;
	
	UpdateCountRecord(CacheDatabase instance, ProgramItem item) {
		owner = instance;
		this.item = item;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		int j = owner.getContentTypeId(item.getRegion(), db), 
				i = owner.getCategoryId(item.category, db);
		if (j < 0) {
			j = -1;
		}
		++j;
		if (i < 0) {
			i = -1;
		}
		++i;
		// A negative id is stored as 0 and id n as n+1. Content type id 3 and category id 5 give 4
		// << 16 | 6 = 262150.
		i = i & 0xffff | j << 16 & ~0xffff;
		
		Object[] s = {i, owner.getFileId(item.getDirectory(), true), item.getFileName()};
		db.execSQL(JniUtil.getScript(15), s);
	}

}
