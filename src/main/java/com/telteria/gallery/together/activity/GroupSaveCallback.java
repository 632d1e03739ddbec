/*
 * Receives the result of SyncManager.uploadGroupPhotos and moves it to the main thread.
 * onGroupChanged posts GroupSaveSuccessTask with the saved group, and onSyncFinished posts
 * GroupSaveFailureTask. Both tasks dismiss the progress dialog that saveGroup passed in.
 */
package com.telteria.gallery.together.activity;

import android.app.ProgressDialog;

import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.sync.SyncListener;

class GroupSaveCallback implements SyncListener {
	final GroupEditActivity activity;
	private final ProgressDialog dialog;

	GroupSaveCallback(GroupEditActivity activity, ProgressDialog dialog) {
		this.activity = activity;

		this.dialog = dialog;
	}

	@Override
	public void onSyncFinished() {
		AppContext.postOnMainThread(new GroupSaveFailureTask(this, dialog));
	}

	@Override
	public void onGroupChanged(GroupSummary group) {
		AppContext.postOnMainThread(new GroupSaveSuccessTask(this, dialog, group));

	}

}
