/*
 * Forwards a tap on a group row, with its position, to the list adapter's openGroup;
 * GroupManagerActivity sets the adapter before attaching this listener.
 */
package com.telteria.gallery.together.activity;

import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupManagerActivity activity;

	GroupItemClickListener(GroupManagerActivity groupmanageractivity) {
		activity = groupmanageractivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.adapter.openGroup(position);

	}

}
