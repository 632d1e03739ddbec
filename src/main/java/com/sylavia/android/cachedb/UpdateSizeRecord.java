/*
 * Write task that packs an item's sub channel and channel into one long and writes it with script
 * 13, matched by folder id and file name.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.playlist.ProgramItem;

class UpdateSizeRecord extends DatabaseWriteTask {

	private final ProgramItem item;
	
	final CacheDatabase owner;
	
	UpdateSizeRecord(CacheDatabase instance, ProgramItem item) {
		owner = instance;
		this.item = item;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		long i = item.getSubChannel();
		if (i < -1L) {
			i = -1L;
		}
		// The sub channel, clamped at -1 and shifted by one, fills the high 32 bits and the
		// channel fills the low 32. Sub channel 1 and channel 7 give 2 << 32 | 7 = 8589934599.
		Object[] s = {	i + 1L << 32 & ~0xffffffffL | item.getChannel() & 0xffffffffL, 
				owner.getFileId(item.getDirectory(), true), item.getFileName() };
		
		db.execSQL(JniUtil.getScript(13), s);
	}

}
