/*
 * Dialog button handler that passes the photo item given at construction to the controller's
 * performDelete on any click, whatever button index arrives.
 */
package com.android.gallery3d.app;

import android.content.DialogInterface;

import com.dalnetix.gallery2.decode.PhotoItem;

class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
	final PhotoPageController outer;
	private final PhotoItem item;

	ConfirmDeleteListener(PhotoPageController outer, PhotoItem item1) {
		this.outer = outer;
		this.item = item1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.performDelete(item);
	}
}
