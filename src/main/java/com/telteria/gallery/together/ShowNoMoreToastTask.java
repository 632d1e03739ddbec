/*
 * Runs on the main thread after a failed comment fetch. It shows a short message and hides the
 * row's spinner, but does not refresh the list.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;

class ShowNoMoreToastTask implements Runnable {

	final MoreCommentsCallback parent;
	private final CommentViewHolder holder;

	ShowNoMoreToastTask(MoreCommentsCallback owner, CommentViewHolder holder) {
		super();
		this.parent = owner;
		this.holder = holder;
	}

	@Override
	public void run() {
		MediaUtils.showMessage("暂无法获取更多评论");
		holder.loading.setVisibility(View.GONE);

	}
}
