package com.telteria.gallery.together.activity;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;

/**
 * Copies the profile address shown on the about screen to the clipboard and confirms it with a toast.
 */
class AboutWeiboClickListener implements View.OnClickListener {
    final AboutActivity owner;

    AboutWeiboClickListener(AboutActivity aboutActivity) {
        this.owner = aboutActivity;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.copyToClipboard(this.owner, "http://weibo.com/u/1234567890");
        MediaUtils.showToast(this.owner, 2131165460);
    }
}
