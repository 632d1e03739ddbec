/*
 * Flips flag 1 on the tapped group and redraws the list. The adapter reads this flag to decide
 * whether photo rows past the first eight are shown and whether cell 7 shows a count. The view's
 * tag must be the group row's ShareGroupViewHolder.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.SyncManager;

class ToggleListener implements View.OnClickListener {

	final ShareExpandableAdapter adapter;

	ToggleListener(ShareExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}


	@Override
	public void onClick(View v) {
		ShareGroupViewHolder holder = (ShareGroupViewHolder) v.getTag();
		final PhotoGroup p = SyncManager.getInstance().getPhoto(holder.groupId);
		if (p != null) {
			if (p.hasFlags(1)) {
				p.removeFlags(1);
			} else {
				p.addFlags(1);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
