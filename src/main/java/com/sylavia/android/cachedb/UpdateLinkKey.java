/*
 * Write task that writes an item's description with script 38 to the row found by folder id and
 * file name.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.playlist.ProgramItem;

class UpdateLinkKey extends DatabaseWriteTask {

	private final ProgramItem item;
	
	final CacheDatabase owner;
	
	UpdateLinkKey(CacheDatabase instance, ProgramItem item) {
		owner = instance;
		this.item = item;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		// A missing description is first filled from PhotoUtil.computeFileHash and kept on the
		// item, so later writes reuse it.
		if (item.getDescription() == null) {
			item.setDescription(PhotoUtil.computeFileHash(item));
		}
		Object[] p = {	item.getDescription(), owner.getFileId(item.getDirectory(), true), 
				item.getFileName()};
		
		db.execSQL(JniUtil.getScript(38), p);
	}

}
