/*
 * Main-thread handling of a failed group save: it closes the progress dialog, clears the editor's
 * saving flag so save can be pressed again, and shows a retry message.
 */
package com.telteria.gallery.together.activity;

import android.app.ProgressDialog;

import com.sylavia.android.photo.MediaUtils;

class GroupSaveFailureTask implements Runnable {
	final GroupSaveCallback origin;
	private final ProgressDialog dialog;

	GroupSaveFailureTask(GroupSaveCallback groupSaveCallback, ProgressDialog dialog) {
		origin = groupSaveCallback;

		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
		origin.activity.saving = false;
		MediaUtils.showMessage("编辑组信息失败，请检查网络重试");
	}

}
