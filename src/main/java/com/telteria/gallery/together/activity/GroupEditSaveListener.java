/*
 * Save button handler; saveGroup itself ignores taps while a save is in progress.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

class GroupEditSaveListener implements View.OnClickListener {
	final GroupEditActivity activity;

	GroupEditSaveListener(GroupEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveGroup();

	}

}
