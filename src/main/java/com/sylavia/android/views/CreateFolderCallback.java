/*
 * Handles a name typed in the new-folder dialog. It builds a path under the picker's current
 * folder, creates the folder, and shows a toast for the outcome. On success it moves the picker
 * and its path label into the new folder.
 */
package com.sylavia.android.views;

import java.io.File;

import com.sylavia.android.photo.MediaUtils;
import com.telteria.resources.StringIds;

class CreateFolderCallback implements FolderNameCallback {
	final NewFolderClickListener owner;

	CreateFolderCallback(NewFolderClickListener listener) {
		owner = listener;
	}

	public boolean onNameEntered(String name) {
		String parent = owner.owner.adapter.currentPath;
		String path = parent + "/" + name;
		File f = new File(path);
		if (f.exists()) {
			MediaUtils.showToast(owner.owner.rootView.getContext(), StringIds.folderExistTip);
			// Returning false keeps the input dialog open with its text, so another name can be
			// tried.
			return false;
		} else if (!f.mkdirs()) {
			MediaUtils.showToast(owner.owner.rootView.getContext(), StringIds.createFolderFaild);
			return false;
		} else {
			MediaUtils.showToast(owner.owner.rootView.getContext(), StringIds.createFolderOK);
			owner.owner.adapter.setPath(path);
			owner.owner.pathText.setText(path);
			return true;
		}
	}
}
