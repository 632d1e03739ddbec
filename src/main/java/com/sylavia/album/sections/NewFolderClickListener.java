/*
 * Click handler that opens a FolderPicker over the current activity's overlay, starting at the
 * section header's path, with a NewFolderListener to take the outcome.
 */
package com.sylavia.album.sections;

import android.view.View;
import android.view.ViewGroup;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.views.FolderPicker;

class NewFolderClickListener implements View.OnClickListener {
	final StorageSectionHeader header;

	NewFolderClickListener(StorageSectionHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View view) {
		new FolderPicker(ActivityNavigator.getCurrentActivity(), (ViewGroup) ActivityNavigator.getOverlayView(), true, true, this.header.path,
				new NewFolderListener(this));
	}
}
