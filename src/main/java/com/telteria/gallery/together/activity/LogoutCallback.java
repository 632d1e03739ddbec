/*
 * Completion listener for the sync reset started by logout. On success it shows a logging-out
 * message and finishes the activity 500 ms later through ActivityFinisher.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.listener.LoadListener;
import com.sylavia.sdk.network.MainThreadUtil;

class LogoutCallback implements LoadListener {
    final LogoutClickListener parent;

    LogoutCallback(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoaded() {
        MediaUtils.showMessage("正在注销");
        MainThreadUtil.postDelayedSafely(new ActivityFinisher(this), 500);
    }

    @Override
    public void onFailed() {

    }
}
