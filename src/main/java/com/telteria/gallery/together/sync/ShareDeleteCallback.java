/*
 * Completes a share deletion request. On success it removes the share from owner.shares, deletes
 * the stored row by shareId and calls onSuccess. On error it forwards the code and message and
 * changes nothing.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.network.ResponseListener;
import com.telteria.gallery.together.model.PhotoGroup;

import org.json.JSONObject;

class ShareDeleteCallback implements ResponseListener {

    private final PhotoGroup share;

    private final long shareId;

    final SyncManager owner;

    private final ActionCallback callback;

    ShareDeleteCallback(SyncManager owner, PhotoGroup share, long shareId, ActionCallback callback) {
        this.owner = owner;
        this.share = share;
        this.shareId = shareId;
        this.callback = callback;
    }

    @Override
    public void onError(String message, int code) {
        this.callback.onError(code, message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The in-memory removal uses the PhotoGroup object, while the store delete uses the
        // separate shareId, so the two must name the same share.
        this.owner.shares.remove(this.share);
        SyncStore.getInstance().deleteShare(this.shareId);
        this.callback.onSuccess();
    }
}
