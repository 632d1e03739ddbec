/*
 * Receives entered text, adds it as a comment on the given share through SyncManager and refreshes
 * the share list.
 */
package com.telteria.gallery.together;

import com.sylavia.android.views.FolderNameCallback;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.SyncManager;

class ReplyInputCallback implements FolderNameCallback {
    final ReplyClickListener owner;
    private final PhotoGroup group;

    ReplyInputCallback(ReplyClickListener owner, PhotoGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public boolean onNameEntered(String title) {
        // Unlike CommentSendListener, this path neither trims the text nor checks it for empty
        // before adding it.
        SyncManager.getInstance().addComment(group.getId(), title);
        owner.outer.adapter.host.adapter.notifyDataSetChanged();
        return true;
    }
}
