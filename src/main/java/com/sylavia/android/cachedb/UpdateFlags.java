/*
 * Write task that packs three item states into a bit set and writes it with script 4 to the row
 * found by folder id and file name.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.playlist.ProgramItem;

class UpdateFlags extends DatabaseWriteTask {

	private final ProgramItem item;
	
	final CacheDatabase owner;
	
	UpdateFlags(CacheDatabase instance, ProgramItem item) {
		owner = instance;
		this.item = item;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		// Local sets 2, featured sets 8 and archived sets 16, so a local, archived item stores 18.
		int s = 0;
		if (item.isLocal()) {
			s = 2;
		}
		if (item.isFeatured()) {
			s |= 8;
		}
		if (item.isArchived()) {
			s |= 0x10;
		}
		Object[] p = {s, owner.getFileId(item.getDirectory(), true), item.getFileName() };
		db.execSQL(JniUtil.getScript(4), p);
	}

}
