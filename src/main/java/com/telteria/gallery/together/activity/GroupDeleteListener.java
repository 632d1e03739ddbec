/*
 * Click handler for the delete entry in a group's long-press menu. It passes the group captured at
 * long-press time to GroupManagerActivity.deleteGroup through the parent listener.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

import com.telteria.gallery.together.model.GroupSummary;

class GroupDeleteListener implements View.OnClickListener {
	final GroupItemLongClickListener parent;

	private final GroupSummary val;

	GroupDeleteListener(GroupItemLongClickListener groupitemlongclicklistener, GroupSummary groupsummary) {
		parent = groupitemlongclicklistener;
		val = groupsummary;
	}

	@Override
	public void onClick(View view) {
		parent.activity.deleteGroup(val);

	}

}
