/*
 * Turns a tap on a folder row into navigation. The row's name, which may be "..", goes to
 * navigateTo, which resolves it against the current folder.
 */
package com.sylavia.android.views;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final FolderPicker owner;

	FolderItemClickListener(FolderPicker picker) {
		owner = picker;
	}

	public void onItemClick(AdapterView arg0, View arg1, final int pos, long id) {
		String path = owner.adapter.getEntry(pos);
		owner.navigateTo(path);
	}
}
