/*
 * Posted to the main thread after more comments were fetched: hides the row's spinner and
 * refreshes the adapter, reached through the callback and then its listener.
 */
package com.telteria.gallery.together;

import android.view.View;

class HideLoadingTask implements Runnable {

	final MoreCommentsCallback owner;
	private final CommentViewHolder holder;

	HideLoadingTask(MoreCommentsCallback owner, CommentViewHolder holder) {
		super();
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.loading.setVisibility(View.GONE);
		owner.owner.adapter.notifyDataSetChanged();
	}
}
