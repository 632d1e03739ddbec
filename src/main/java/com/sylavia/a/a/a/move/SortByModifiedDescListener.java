/*
 * Sort menu action that reports hidden state and switches the page to view mode 10.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;

class SortByModifiedDescListener implements View.OnClickListener{

	private final SortMenuClickListener owner;

	SortByModifiedDescListener(SortMenuClickListener sortMenuClick) {
		this.owner = sortMenuClick;
	}

	@Override
	public void onClick(View v) {
		MediaUtils.reportHidden();
		// Mode 10 is the value SortMenuClickListener compares against to toggle this entry.
		owner.owner.applyViewMode(10);
	}
}
