/*
 * Updates the comment and phone of an existing user row. An id with no row updates nothing, unlike
 * UserInsertTask, which creates the row.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

class UserInfoUpdateTask extends DatabaseWriteTask {
	final SyncStore owner;
	private final String phone;

	private final String comment;
	private final long userId;

	/**
	 * Arguments come in the order comment, phone, user id, unlike UserInsertTask's id, comment,
	 * phone.
	 */
	UserInfoUpdateTask(SyncStore object, String comment2, String phone2, long userId2) {
		comment = comment2;
		phone = phone2;
		userId = userId2;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put("comment", comment);
		cv.put("phone", phone);
		db.update("user", cv, "id=?",
				new String[] { userId + "" });
	}

}
