/*
 * Upload callback that, on success, posts a list refresh to the main thread; a failed upload
 * leaves the list as it is.
 */
package com.telteria.gallery.together;

import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.sync.FetchCallback;

class CommentSentCallback implements FetchCallback {
    final CommentSendListener owner;

    CommentSentCallback(CommentSendListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        AppContext.postOnMainThread(new CommentSentRunnable(this));
    }

    @Override
    public void onFailure() {
    }
}
