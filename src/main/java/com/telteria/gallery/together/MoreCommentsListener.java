/*
 * Starts loading more comments when the footer's more-link is tapped. It shows the row's spinner
 * and calls SyncManager.uploadPhoto with a MoreCommentsCallback, which later hides the spinner
 * again. A group that is gone is skipped.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.SyncManager;

class MoreCommentsListener implements View.OnClickListener {

	final ShareExpandableAdapter adapter;


	MoreCommentsListener(ShareExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		final CommentViewHolder holder = (CommentViewHolder) v.getTag();
		final PhotoGroup p = SyncManager.getInstance().getPhoto(holder.groupId);
		if (p != null) {
			// loading
			holder.loading.setVisibility(View.VISIBLE);
			SyncManager.getInstance().uploadPhoto(p, new MoreCommentsCallback(this,p,holder));
		}
	}
}
