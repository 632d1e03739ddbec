/*
 * New-folder button handler: it opens an InputDialog titled with the create-folder string. The
 * name entered there goes to CreateFolderCallback, which creates the folder under the picker's
 * current path.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.view.View;

import com.telteria.resources.StringIds;

class NewFolderClickListener implements View.OnClickListener {
	final FolderPicker owner;
	private final Context context;

	NewFolderClickListener(FolderPicker picker, Context ctx) {
		owner = picker;
		context = ctx;
	}

	public void onClick(View v) {
		new InputDialog(owner.rootView.getContext(),
							context.getString(StringIds.CreateFolder),
							new CreateFolderCallback(this))
			.show();
	}
}
