/*
 * Runnable posted by the picker's OK listener; it dismisses the picker popup.
 */
package com.sylavia.android.views;

class OkDismissTask implements Runnable {
	final FolderPickerOkListener owner;

	OkDismissTask(FolderPickerOkListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.popup.dismiss();
	}
}
