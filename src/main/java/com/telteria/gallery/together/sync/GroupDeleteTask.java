/*
 * Removes the groups row with the given id; an id with no row removes nothing.
 */
package com.telteria.gallery.together.sync;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

class GroupDeleteTask extends DatabaseWriteTask {
	final SyncStore owner;
	private final long groupId;

	GroupDeleteTask(SyncStore object, long idw) {
		groupId = idw;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		db.delete("groups", "id=?", new String[] { groupId + "" });
	}
}
