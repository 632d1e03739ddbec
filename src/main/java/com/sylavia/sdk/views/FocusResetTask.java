/*
 * Runnable that turns off focusability of the popup it holds; PopupHelper posts it after showing.
 */
package com.sylavia.sdk.views;

import android.widget.PopupWindow;

class FocusResetTask implements Runnable {
	private final PopupWindow popup;

	FocusResetTask(PopupWindow wnd) {
		this.popup = wnd;
	}

	@Override
	public void run() {
		popup.setFocusable(false);
	}
}
