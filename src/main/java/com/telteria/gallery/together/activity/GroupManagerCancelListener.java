/*
 * Close button handler for the group list: it sets RESULT_CANCELED for the caller and then
 * finishes the screen.
 */
package com.telteria.gallery.together.activity;

import android.app.Activity;
import android.view.View;

class GroupManagerCancelListener implements View.OnClickListener {
	final GroupManagerActivity activity;

	GroupManagerCancelListener(GroupManagerActivity groupmanageractivity) {
		activity = groupmanageractivity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();

	}

}
