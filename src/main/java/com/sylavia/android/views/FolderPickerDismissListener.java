/*
 * Cleanup whenever the picker popup closes. It removes the dim overlay from the container, turns
 * off the popup's focusability, and clears the overlay reference.
 */
package com.sylavia.android.views;

import android.view.ViewGroup;
import android.widget.PopupWindow;

class FolderPickerDismissListener implements PopupWindow.OnDismissListener {
	final FolderPicker owner;
	private final ViewGroup container;

	FolderPickerDismissListener(FolderPicker picker, ViewGroup parent) {
		owner = picker;
		container = parent;
	}

	public void onDismiss() {
		container.removeView(owner.dimMask);
		owner.popup.setFocusable(false);
		owner.dimMask = null;
	}
}
