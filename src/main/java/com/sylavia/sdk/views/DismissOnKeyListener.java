/*
 * Key listener that dismisses the popup it holds on any key event, down or up, and consumes the
 * event by returning true.
 */
package com.sylavia.sdk.views;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class DismissOnKeyListener implements android.view.View.OnKeyListener {
	private final PopupWindow popup;

	DismissOnKeyListener(PopupWindow wnd) {
		this.popup = wnd;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		popup.dismiss();
		return true;
	}
}
