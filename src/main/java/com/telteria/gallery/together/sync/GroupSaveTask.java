/*
 * Inserts or overwrites one groups row with the given id, name and member text.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

class GroupSaveTask extends DatabaseWriteTask {
	final SyncStore owner;
	private final String members;
	private final long groupId;
	private final String name;

	GroupSaveTask(SyncStore object, long groupw1, String groupName,
			String members2) {
		groupId = groupw1;
		name = groupName;
		members = members2;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put("id", groupId);
		cv.put("name", name);
		cv.put("members", members);
		// id is the primary key of groups, so saving an existing group overwrites both its name
		// and its members.
		db.replace("groups", null, cv);
	}
}
