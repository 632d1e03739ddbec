/*
 * Tapping the hint layout hides it with GONE, which also frees the space it took in the layout.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

class GroupManagerHintListener implements View.OnClickListener {
	final GroupManagerActivity activity;

	GroupManagerHintListener(GroupManagerActivity groupmanageractivity) {
		activity = groupmanageractivity;
	}

	@Override
	public void onClick(View v) {
		activity.hintLayout.setVisibility(View.GONE);

	}

}
