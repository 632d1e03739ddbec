/*
 * Receives the text typed into the signature dialog and sends it through ApiClient.fetchUserInfo.
 * SignatureUpdateListener handles the reply and keeps the text.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.views.FolderNameCallback;
import com.telteria.gallery.together.network.ApiClient;

class SignatureInputCallback implements FolderNameCallback {
    final SignatureItem item;

    SignatureInputCallback(SignatureItem item) {
        this.item = item;
    }

    @Override
    public boolean onNameEntered(String text) {
        ApiClient.getInstance().fetchUserInfo(text, new SignatureUpdateListener(this, text));
        return true;
    }
}
