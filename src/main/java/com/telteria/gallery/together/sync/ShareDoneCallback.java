/*
 * Last step of uploading one share. An error ends the chain through uploadFailed; success sets
 * sort type 2 on the share, stores that status and calls uploadDone.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONObject;

/**
 * Reply to /timeline/share/done: the share is complete (status 2) and the next one is sent.
 */
class ShareDoneCallback implements ResponseListener {

    final SyncManager owner;

    private final PhotoGroup share;

    ShareDoneCallback(SyncManager owner, PhotoGroup share) {
        this.owner = owner;
        this.share = share;
    }

    @Override
    public void onError(String message, int code) {
        this.owner.uploadFailed();
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.share.setSortType(2);
        SyncStore.getInstance().updateShareStatus(this.share);
        // Runs only after the new status has been stored.
        this.owner.uploadDone();
    }
}
