/*
 * Receives the text typed into the nickname dialog and sends it through
 * ApiClient.requestVerifyCode. NicknameUpdateListener handles the reply and keeps the text for the
 * local update.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.views.FolderNameCallback;
import com.telteria.gallery.together.network.ApiClient;

class NicknameInputCallback implements FolderNameCallback {
    final NicknameItem item;

    NicknameInputCallback(NicknameItem item) {
        this.item = item;
    }

    @Override
    public boolean onNameEntered(String text) {
        ApiClient.getInstance().requestVerifyCode(text, new NicknameUpdateListener(this, text));
        return true;
    }
}
