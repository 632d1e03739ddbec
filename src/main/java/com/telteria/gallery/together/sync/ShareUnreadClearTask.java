/*
 * Clears both unread flags on every local row with the given server share_id (not local row id),
 * so the share and its comments count as seen.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

class ShareUnreadClearTask extends DatabaseWriteTask {
	final SyncStore owner;
	private final long shareId;

	ShareUnreadClearTask(SyncStore object, long id2) {
		shareId = id2;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put("unreaded", 0);
		cv.put("has_unreaded_comment", 0);
		db.update("photo_share", cv,
				"share_id=?", new String[] { shareId + "" });
	}
}
