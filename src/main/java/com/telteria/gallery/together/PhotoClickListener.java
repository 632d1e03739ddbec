/*
 * Opens the gallery at the tapped photo. A cell's PhotoCellTag carries the group id and photo
 * index written when the cell was bound. The index is checked against the current photo list, so
 * index 9 in a group that now holds 9 photos does nothing.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.SyncManager;

class PhotoClickListener implements View.OnClickListener {

	final ShareExpandableAdapter adapter;

	PhotoClickListener(ShareExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}


	@Override
	public void onClick(View v) {
		PhotoCellTag m = (PhotoCellTag) v.getTag();
		final PhotoGroup p = SyncManager.getInstance().getPhoto(m.groupId);
		if (p != null && m.index < p.getPhotos().size()) {
			adapter.host.openGallery(p, m.index);
		}
	}
}
