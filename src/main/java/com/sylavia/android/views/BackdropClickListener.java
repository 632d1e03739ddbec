package com.sylavia.android.views;

import android.view.View;

/**
 * A tap on the popup's backdrop or Cancel closes it once the tap has finished.
 */
class BackdropClickListener implements View.OnClickListener {
	final FolderPickerPopup2 owner;

	BackdropClickListener(FolderPickerPopup2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		v.post(new PopupDismissRunnable(this));
	}
}
