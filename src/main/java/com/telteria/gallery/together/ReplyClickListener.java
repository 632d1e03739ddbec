package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.android.views.InputDialog;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.ShareComment;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;

class ReplyClickListener implements View.OnClickListener {

	final CommentLongClickListener outer;
	private final ShareComment comment;
	private final PhotoGroup share;

	ReplyClickListener(CommentLongClickListener outer, ShareComment comment, PhotoGroup share) {
		this.outer = outer;
		this.comment = comment;
		this.share = share;
	}


	@Override
	public void onClick(View v) {
		// The reply box is prefilled with "@" and the comment author's name; the own name, as the
		// list shows it, is no contact.
		String name = "@" + (comment.getId() == AccountStore.getInstance().getUserId()
				? AccountStore.getInstance().getNickname()
				: SyncManager.getInstance().getGroup(comment.getId()).getTitle());
		final InputDialog d = new InputDialog(outer.adapter.host.context, "回复", name, new ReplyInputCallback(this,share));
		d.show();

	}
}
