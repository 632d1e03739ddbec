/*
 * Expands a photo group on tap: the view's PhotoCellTag gives the group id, SyncManager resolves
 * it, and the adapter refreshes once the flag is set.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.SyncManager;

/**
 * Tapping the remaining-count cell sets flag 1, so getPhotoRowCount adds the extra photo rows.
 */
class ExpandPhotosClickListener implements View.OnClickListener {

	final ShareExpandableAdapter adapter;

	ExpandPhotosClickListener(ShareExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}


	@Override
	public void onClick(View v) {
		PhotoCellTag m = (PhotoCellTag) v.getTag();
		final PhotoGroup p = SyncManager.getInstance().getPhoto(m.groupId);
		// A group that SyncManager no longer returns is ignored.
		if (p != null) {
			p.addFlags(1);
			adapter.notifyDataSetChanged();
		}
	}
}
