/*
 * Main-thread handling of a saved group: it closes the progress dialog, returns the saved group's
 * id in the "groupId" extra with result code 300003, and finishes the editor.
 */
package com.telteria.gallery.together.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.telteria.gallery.together.model.GroupSummary;

class GroupSaveSuccessTask implements Runnable {
	final GroupSaveCallback origin;
	private final ProgressDialog dialog;
	private final GroupSummary group;

	GroupSaveSuccessTask(GroupSaveCallback groupSaveCallback, ProgressDialog dialog, GroupSummary group) {
		origin = groupSaveCallback;

		this.dialog = dialog;
		this.group = group;
	}

	@Override
	public void run() {
		dialog.dismiss();

		Intent intent = new Intent();
		// The group comes from onGroupChanged and must not be null, since its id is read here.
		intent.putExtra("groupId", group.getId());
		origin.activity.setResult(300003, intent);
		origin.activity.finish();
	}

}
