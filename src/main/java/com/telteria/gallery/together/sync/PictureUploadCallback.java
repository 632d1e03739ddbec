/*
 * One step of a share's upload chain. Each reply either stops the chain through uploadFailed, or
 * records the picture's server id and asks SyncManager to upload the share's next picture.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONObject;

/**
 * Server id of one picture of a share, found by /img/check or given by the upload. 0 means the
 * upload failed.
 */
class PictureUploadCallback implements ResponseListener {

    final SyncManager owner;

    private final PhotoGroup share;

    private final PhotoItem picture;

    PictureUploadCallback(SyncManager owner, PhotoGroup share, PhotoItem picture) {
        this.owner = owner;
        this.share = share;
        this.picture = picture;
    }

    @Override
    public void onError(String message, int code) {
        this.owner.uploadFailed();
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A missing "id" reads as 0 and is handled like an error.
        int id = response.optInt("id");
        if(id == 0) {
            this.owner.uploadFailed();
            return;
        }
        // The id is set on the picture before it is passed to SyncStore.updatePicture.
        this.picture.setId(id);
        SyncStore.getInstance().updatePicture(this.picture);
        // The chain continues only after this picture's id has been stored.
        this.owner.uploadNext(this.share);
    }
}
