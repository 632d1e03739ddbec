/*
 * Writes the same three columns as UserSaveTask (name, face_time and version from getTitle,
 * getSize and getOrder) to the row matching getId. If no row matches, nothing changes.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.telteria.gallery.together.model.ShareTarget;

class UserUpdateTask extends DatabaseWriteTask {
	final SyncStore owner;

	private final ShareTarget user;

	UserUpdateTask(SyncStore object, ShareTarget user2) {
		user = user2;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put("name", user.getTitle());
		cv.put("face_time", user.getSize());
		cv.put("version", user.getOrder());
		db.update("user", cv, "id=?",
				new String[] { user.getId() + "" });
	}
}
