/*
 * Close handler for the group editor: it reports RESULT_CANCELED to the caller and finishes, so
 * nothing is saved.
 */
package com.telteria.gallery.together.activity;

import android.app.Activity;
import android.view.View;

class GroupEditCancelListener implements View.OnClickListener {
	final GroupEditActivity activity;

	GroupEditCancelListener(GroupEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();

	}

}
