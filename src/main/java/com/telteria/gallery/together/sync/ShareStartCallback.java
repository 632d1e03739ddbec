package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to /timeline/share: the server id of a share made here. The share goes to status 1 and
 * its pictures are sent next.
 */
class ShareStartCallback implements ResponseListener {

    final SyncManager owner;

    private final PhotoGroup share;

    ShareStartCallback(SyncManager owner, PhotoGroup share) {
        this.owner = owner;
        this.share = share;
    }

    @Override
    public void onError(String message, int code) {
        this.owner.uploadFailed();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            this.share.setModifiedTime(response.getLong("id"));
        } catch (JSONException e) {
            e.printStackTrace();
            this.owner.uploadFailed();
            return;
        }
        this.share.setSortType(1);
        SyncStore.getInstance().updateShareStatus(this.share);
        this.owner.uploadNext(this.share);
    }
}
