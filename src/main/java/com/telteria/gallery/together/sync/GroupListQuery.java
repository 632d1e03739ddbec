/*
 * Reads every row of the groups table into GroupSummary objects and appends them to the list the
 * caller passed in.
 */
package com.telteria.gallery.together.sync;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import com.sylavia.sdk.db.DatabaseReadTask;
import com.sylavia.sdk.network.StringUtil;
import com.telteria.gallery.together.model.GroupSummary;

class GroupListQuery extends DatabaseReadTask {
	final SyncStore owner;
	private final List groups;

	GroupListQuery(SyncStore object, List<GroupSummary> groupw2) {
		groups = groupw2;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		// The projection is one string, but it still yields three result columns, which are read
		// below by position 0, 1 and 2.
		cursor = db.query("groups", new String[] {
				"id, name, members"}, null, null,
		null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				String name = cursor.getString(1);
				String members = cursor.getString(2);
				GroupSummary group = new GroupSummary();
				group.setId(id);
				group.setName(name);
				// members holds the text that GroupSaveTask stored; parseLongList turns it into
				// the group's item ids.
				group.setItems(StringUtil.parseLongList(members));
				groups.add(group);
			}
		}
	}
}
