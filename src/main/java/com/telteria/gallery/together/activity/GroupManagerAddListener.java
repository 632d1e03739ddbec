/*
 * Add button handler that opens the group editor with no group name, so saving creates a new
 * group.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

class GroupManagerAddListener implements View.OnClickListener {
	final GroupManagerActivity activity;

	GroupManagerAddListener(GroupManagerActivity groupmanageractivity) {
		activity = groupmanageractivity;
	}

	@Override
	public void onClick(View v) {
		activity.openNewGroup();
	}

}
