/*
 * Deletes the local photo_share rows whose server share_id matches, not the local row id.
 */
package com.telteria.gallery.together.sync;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

class ShareDeleteTask extends DatabaseWriteTask {
	final SyncStore owner;

	private final long shareId;

	ShareDeleteTask(SyncStore object, long idw) {
		shareId = idw;
		owner = object;
	}
	@Override
	protected void execute(SQLiteDatabase db) {
		// A share id that matches no row deletes nothing.
		db.delete("photo_share", "share_id=?",
				new String[] { shareId + "" });
	}

}
