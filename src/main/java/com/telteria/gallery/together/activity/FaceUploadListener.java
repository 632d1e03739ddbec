package com.telteria.gallery.together.activity;

import com.sylavia.android.photo.MediaUtils;
import com.telteria.gallery.together.network.ResponseListener;
import com.telteria.gallery.together.sync.AccountStore;

import org.json.JSONObject;

/**
 * Handles the server reply for an uploaded face: the local face time becomes the server's.
 */
class FaceUploadListener implements ResponseListener {

    @Override
    public void onSuccess(JSONObject response) {
        AccountStore.getInstance().setLocalFaceTime(response.optLong("faceUpdateTime"));
    }

    @Override
    public void onError(String message, int errorCode) {
        MediaUtils.showMessage("头像上传失败，请稍后重试");
    }
}
