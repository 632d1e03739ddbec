/*
 * Dialog button handler that hands its stored photo item to the controller's deleteItem on any
 * click, keeping no other state.
 */
package com.android.gallery3d.app;

import com.dalnetix.gallery2.decode.PhotoItem;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	final PhotoPageController outer;
	private final PhotoItem item;

	DeleteConfirmListener(PhotoPageController outer, PhotoItem item1) {
		this.outer = outer;
		this.item = item1;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		outer.deleteItem(item);
	}
}
