/*
 * Receives the result of a comment fetch started by MoreCommentsListener. On success it marks the
 * group for snapshot listing; on either result it posts view work to the main thread.
 */
package com.telteria.gallery.together;

import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.FetchCallback;

class MoreCommentsCallback implements FetchCallback {

	final MoreCommentsListener owner;
	private final PhotoGroup share;
	private final CommentViewHolder holder;

	MoreCommentsCallback(MoreCommentsListener owner, PhotoGroup share, CommentViewHolder holder) {
		super();
		this.owner = owner;
		this.share = share;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		// The flag is set before the refresh is posted, so the redraw already lists the snapshot
		// rows.
		share.addFlags(2);
		AppContext.postOnMainThread(new HideLoadingTask(this,holder));
	}

	@Override
	public void onFailure() {
		AppContext.postOnMainThread(new ShowNoMoreToastTask(this,holder));
	}
}
