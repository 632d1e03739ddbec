/*
 * OK button handler: it normalizes the adapter's current path, then either closes the picker or
 * shows an alert explaining why that folder can't be chosen.
 */
package com.sylavia.android.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.network.FileUtils;
import com.telteria.resources.StringIds;

class FolderPickerOkListener implements View.OnClickListener {
	final FolderPicker owner;
	private final FolderSelectFilter filter;
	private final ViewGroup container;

	FolderPickerOkListener(FolderPicker picker, FolderSelectFilter selectFilter, ViewGroup parent) {
		owner = picker;
		filter = selectFilter;
		container = parent;
	}

	public void onClick(View v) {
		String s = owner.adapter.getPath();
		
		s = FileUtils.normalizePath(s);
		// The filesystem root is refused before the filter is consulted.
		if (s.equals("/")) {
			new AlertDialog.Builder(ActivityNavigator.getCurrentActivity())
				.setMessage(StringIds.CannotSelectRoot)
				.setPositiveButton(
					ActivityNavigator.getCurrentActivity().getResources().getString(StringIds.OK),
					null).show();
			return;
		}
		// A selectable folder closes the popup 60 ms later through OkDismissTask. A refused folder
		// leaves the picker open and shows the folder-in-use message.
		if (filter.isSelectable(s)) {
			container.postDelayed(new OkDismissTask(this), 60);
		} else {
			new AlertDialog.Builder(ActivityNavigator.getCurrentActivity())
				.setMessage(StringIds.FolderInUse)
				.setPositiveButton(
					ActivityNavigator.getCurrentActivity().getResources().getString(StringIds.OK),
					null).show();
			return;
		}
		
	}
}
