/*
 * Server reply handler for a nickname change. An error only shows a failure message. Success hands
 * the new nickname to NicknameUpdateTask on the main thread.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONObject;

class NicknameUpdateListener implements ResponseListener {
    final NicknameInputCallback parent;
    private final String nickname;

    NicknameUpdateListener(NicknameInputCallback parent, String nickname) {
        this.parent = parent;
        this.nickname = nickname;
    }

    @Override
    public void onError(String error, int code) {
        MediaUtils.showMessage("昵称修改失败，请稍后重试");
    }

    @Override
    public void onSuccess(JSONObject object) {
        // The local store and the list are changed only after the server accepts the change. The
        // work is posted to the main thread because the adapter refresh must run there.
        AppContext.postOnMainThread(new NicknameUpdateTask(this, nickname));
    }
}
