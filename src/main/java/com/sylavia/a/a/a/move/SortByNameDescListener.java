/*
 * Sort menu action that reports hidden state and then switches the page to view mode 4.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;

class SortByNameDescListener implements View.OnClickListener {

	private final SortMenuClickListener owner;

	/**
	 * @param sortMenuClickListener
	 */
	SortByNameDescListener(SortMenuClickListener sortMenuClickListener) {
		owner = sortMenuClickListener;
	}

	@Override
	public void onClick(View v) {
		MediaUtils.reportHidden();
		// Mode 4 is the value SortMenuClickListener compares against to toggle this entry.
		owner.owner.applyViewMode(4);
	}
}
