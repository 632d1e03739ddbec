/*
 * Dismiss handler for the share popup; when the popup closes, it only turns off the popup's
 * focusability.
 */
package com.sylavia.android.views;

import android.widget.PopupWindow;

class ShareDismissListener implements PopupWindow.OnDismissListener {
	final ShareAppChooser owner;
	private final PopupWindow window;

	ShareDismissListener(ShareAppChooser chooser, PopupWindow popup) {
		owner = chooser;
		window = popup;
	}

	public void onDismiss() {
		window.setFocusable(false);
	}
}
