/*
 * Sort menu action that reports hidden state and switches the page to view mode 3.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;

class SortByNameAscListener implements View.OnClickListener{

	private final SortMenuClickListener owner;

	SortByNameAscListener(SortMenuClickListener sortMenuClick) {
		this.owner = sortMenuClick;
	}

	@Override
	public void onClick(View v) {
		MediaUtils.reportHidden();
		// Mode 3 is the value SortMenuClickListener compares against to toggle this entry.
		owner.owner.applyViewMode(3);
	}
}
