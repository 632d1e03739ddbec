/*
 * Writes a share's server id and status back onto its local photo_share row, matched by local row
 * id. It reads share_id from getModifiedTime and status from getSortType, the same fields
 * ShareListQuery fills.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.telteria.gallery.together.model.PhotoGroup;

class ShareStatusTask extends DatabaseWriteTask {
	final SyncStore owner;
	private final PhotoGroup share;

	ShareStatusTask(SyncStore object, PhotoGroup share2) {
		share = share2;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put("share_id", share.getModifiedTime());
		cv.put("status", share.getSortType());
		db.update("photo_share", cv, "id=?",
				new String[] { share.getId() + "" });
	}
}
