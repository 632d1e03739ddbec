/*
 * Handles a tap on a comment row. It clears flag 2 and the group's comment snapshot, so the
 * adapter goes back to reading comments from getItems(), and then redraws the list. A tap on a
 * group that is no longer present is ignored.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.SyncManager;

class CollapseCommentsClickListener implements View.OnClickListener {

	final ShareExpandableAdapter adapter;

	CollapseCommentsClickListener(ShareExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}


	@Override
	public void onClick(View v) {
		CommentRowViewHolder m = (CommentRowViewHolder) v.getTag();
		final PhotoGroup p = SyncManager.getInstance().getPhoto(m.groupId);
		if (p != null) {
			// reset commenting status
			p.removeFlags(2);
			p.clearSnapshot();
			adapter.notifyDataSetChanged();
		}
	}
}
