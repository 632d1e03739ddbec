/*
 * Copies the label of the given ShareComment to the clipboard through the current activity, then
 * shows a message that the comment was copied; the clicked view is not used.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.model.ShareComment;

class CopyCommentListener implements View.OnClickListener {
    final CommentLongClickListener owner;
    private final ShareComment tag;

    CopyCommentListener(CommentLongClickListener owner, ShareComment tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.copyToClipboard(AppContext.getActivity(), tag.getLabel());
        MediaUtils.showMessage("评论已复制到剪贴板");
    }
}
