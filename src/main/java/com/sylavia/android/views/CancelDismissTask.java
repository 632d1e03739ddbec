/*
 * Runnable posted by the folder picker's cancel listener; when run, it dismisses the picker's
 * popup.
 */
package com.sylavia.android.views;

class CancelDismissTask implements Runnable {
	final FolderPickerCancelListener owner;

	CancelDismissTask(FolderPickerCancelListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.popup.dismiss();
	}
}
