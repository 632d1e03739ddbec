/*
 * Runnable posted by the share chooser's close listener; it dismisses the popup and clears the
 * popup's focusability.
 */
package com.sylavia.android.views;

import android.widget.PopupWindow;

class DismissShareTask implements Runnable {
	final ShareCancelListener owner;
	private final PopupWindow window;

	DismissShareTask(ShareCancelListener listener, PopupWindow popup) {
		owner = listener;
		window = popup;
	}

	public void run() {
		window.dismiss();
		window.setFocusable(false);
	}
}
