/*
 * Writes a user's name, version and face_time, taken from getTitle, getOrder and getSize, back to
 * the user row with the same id. Phone, comment and local_face_time are left alone.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.telteria.gallery.together.model.ShareTarget;

class UserSaveTask extends DatabaseWriteTask {
	final SyncStore owner;

	private final ShareTarget user;

	UserSaveTask(SyncStore object, ShareTarget user2) {
		user = user2;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put("name", user.getTitle());
		cv.put("version", user.getOrder());
		cv.put("face_time", user.getSize());

		db.update("user", cv, "id=?",
				new String[] { user.getId() + "" });
	}
}
