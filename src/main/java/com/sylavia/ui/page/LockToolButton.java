package com.sylavia.ui.page;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;

/**
 * The web page's lock button. The page builds a new one on every request, so the icon always
 * shows the lock state of that moment.
 */
class LockToolButton extends ToolButton {

	LockToolButton(WebPage page, String label, int iconRes, View.OnClickListener listener) {
		super(label, iconRes, listener);
	}
}
