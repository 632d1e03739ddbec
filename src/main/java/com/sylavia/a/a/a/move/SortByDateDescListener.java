/*
 * Sort menu action that reports hidden state and switches the page to view mode 2.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;

class SortByDateDescListener implements View.OnClickListener{

	private final SortMenuClickListener owner;

	SortByDateDescListener(SortMenuClickListener sortMenuClick) {
		this.owner = sortMenuClick;
	}

	@Override
	public void onClick(View v) {
		MediaUtils.reportHidden();
		// Mode 2 is the value SortMenuClickListener compares against to toggle this entry.
		owner.owner.applyViewMode(2);
	}
}
