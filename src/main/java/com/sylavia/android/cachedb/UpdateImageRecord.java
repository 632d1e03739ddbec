/*
 * Write task that writes an item's date, duration, packed type, coordinates and packed ids with
 * script 12, to the row found by folder id and file name.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.playlist.ProgramItem;

class UpdateImageRecord extends DatabaseWriteTask {

	private final ProgramItem item;
	
	final CacheDatabase owner;
	
	UpdateImageRecord(CacheDatabase instance, ProgramItem item) {
		owner = instance;
		this.item = item;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		// A media type below -1 is clamped to -1 and then shifted by one, so -1 stores 0.
		int t = item.mediaType;
		if (t < -1) {
			t = -1;
		}
		++t;
		
		int i = owner.getCategoryId(item.category, db), 
				j = owner.getContentTypeId(item.getRegion(), db);
		if (j < -1) {
			j = -1;
		}
		++j;
		// content type id in the high half, category id in the low half
		int c = j << 16 & ~0xffff | (i < -1 ? -1 : i) + 1 & 0xffff;
		// The shifted media type fills the high half and the source type's low 16 bits fill the
		// rest: media type 2 and source 5 give 3 << 16 | 5 = 196613.
		t = t << 16 & ~0xffff | item.getSourceType() & 0xffff;

		// A null date is written as -1.
		Object[] s = {	item.date == null ? -1 : item.date.getTime(), 
				item.getDuration(), t, item.getLatitude(), item.getLongitude(), 
				c, owner.getFileId(item.getDirectory(), true), item.getFileName() };
		db.execSQL(JniUtil.getScript(12), s);
	}

}
