/*
 * Inserts a new user row with id, comment and phone; all other columns take their schema defaults.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

class UserInsertTask extends DatabaseWriteTask {
	final SyncStore owner;
	private final long userId;

	private final String phone;
	private final String comment;

	UserInsertTask(SyncStore object, long userid2, String comment2,
			String phone2) {
		userId = userid2;
		comment = comment2;
		phone = phone2;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put("id", userId);
		cv.put("comment", comment);
		cv.put("phone", phone);
		// id is the primary key of user, so this plain insert does not overwrite an existing id;
		// UserInfoUpdateTask changes an existing row.
		db.insert("user", null, cv);
	}

}
