/*
 * Close-image handler for the share chooser: it posts DismissShareTask on the container, so the
 * popup closes 60 ms after the click.
 */
package com.sylavia.android.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

class ShareCancelListener implements View.OnClickListener {
	final ShareAppChooser owner;
	private final ViewGroup container;
	private final PopupWindow window;

	ShareCancelListener(ShareAppChooser chooser, ViewGroup parent, PopupWindow popup) {
		owner = chooser;
		container = parent;
		window = popup;
	}

	public void onClick(View v) {
		container.postDelayed(new DismissShareTask(this, window), 60);
	}
}
