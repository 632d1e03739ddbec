/*
 * Server reply handler for a signature change. An error shows a failure message. Success posts
 * SignRenameTask with the new signature to the main thread, so the local update happens only after
 * the server accepts it.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONObject;

class SignatureUpdateListener implements ResponseListener {
    final SignatureInputCallback parent;
    private final String signature;

    SignatureUpdateListener(SignatureInputCallback parent, String signature) {
        this.parent = parent;
        this.signature = signature;
    }

    @Override
    public void onError(String error, int code) {
        MediaUtils.showMessage("签名修改失败，请稍后重试");
    }

    @Override
    public void onSuccess(JSONObject object) {
        AppContext.postOnMainThread(new SignRenameTask(this, signature));
    }
}
