/*
 * Write task that runs script 33 with an item's description, its uniqueKey and a comment text. The
 * description is the key LoadComment uses to look up img_comment rows.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.playlist.ProgramItem;

class UpdateCommentRecord extends DatabaseWriteTask {

	private final String comment;
	
	private final ProgramItem item;
	
	final CacheDatabase owner;
	
	UpdateCommentRecord(CacheDatabase instance, ProgramItem item, String comment) {
		owner = instance;
		this.item = item;
		this.comment = comment;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		Object[] p = {	item.getDescription(), item.uniqueKey, comment };
		db.execSQL(JniUtil.getScript(33), p);
	}

}
