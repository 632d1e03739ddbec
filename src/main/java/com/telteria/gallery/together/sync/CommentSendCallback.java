/*
 * Keeps the share and the comment that were captured when the comment was sent. On success it
 * stores the server id on the comment, saves the share's comments through SyncStore and dispatches
 * event 1001 so the share list is drawn again.
 */
package com.telteria.gallery.together.sync;

import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.ShareComment;
import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONObject;

/**
 * Reply to /comment/share: the comment gets its server id. On error it stays unsent (index 0).
 */
class CommentSendCallback implements ResponseListener {

    final SyncManager owner;

    private final PhotoGroup share;

    private final ShareComment comment;

    CommentSendCallback(SyncManager owner, PhotoGroup share, ShareComment comment) {
        this.owner = owner;
        this.share = share;
        this.comment = comment;
    }

    @Override
    public void onError(String message, int code) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        // optInt gives 0 when "id" is missing, so the comment still looks unsent.
        this.comment.setIndex(response.optInt("id"));
        // The share's locked flag is passed through unchanged, with no user listener.
        SyncStore.getInstance().updateComments(this.share, this.share.isLocked(), (UserListener)null);
        EventDispatcher.dispatch(1001, null, null);
    }
}
