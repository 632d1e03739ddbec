/*
 * Runnable that scrolls the picker's folder list back to its first row.
 */
package com.sylavia.android.views;

class ScrollToTopTask implements Runnable {
	final FolderPicker owner;

	ScrollToTopTask(FolderPicker picker) {
		owner = picker;
	}

	public void run() {
		owner.folderList.setSelection(0);
	}
}
