/*
 * Loads every user row into a caller-supplied HashMap keyed by user id, turning each row into a
 * ShareTarget.
 */
package com.telteria.gallery.together.sync;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import com.sylavia.sdk.db.DatabaseReadTask;
import com.telteria.gallery.together.model.ShareTarget;

class UserMapQuery extends DatabaseReadTask {
	final SyncStore owner;
	private final HashMap users;

	UserMapQuery(SyncStore object, HashMap usersw) {
		users = usersw;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		cursor = db.query(
				"user",
				new String[] { "id", "name", "face_time",
						"local_face_time", "version", "phone", "comment" }, null, null,
						null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				String name = cursor.getString(1);
				long faceTime = cursor.getLong(2);
				long localFaceTime = cursor.getLong(3);
				int version = cursor.getInt(4);
				String phone = cursor.getString(5);
				String comment = cursor.getString(6);

				// face_time, local_face_time, version, phone and comment go to setSize, setLength,
				// setOrder, setUrl and setDescription. UserSaveTask and UserUpdateTask read
				// face_time and version back through getSize and getOrder.
				ShareTarget user = new ShareTarget(id, name, null);
				user.setSize(faceTime);
				user.setLength(localFaceTime);
				user.setOrder(version);
				user.setUrl(phone);
				user.setDescription(comment);
				users.put(id, user);
			}
		}
	}
}
