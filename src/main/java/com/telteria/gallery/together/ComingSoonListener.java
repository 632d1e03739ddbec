/*
 * Click handler for the right button of MainBrowserController; it only shows a "coming soon"
 * message and ignores the view.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;

class ComingSoonListener implements View.OnClickListener {
    final MainBrowserController owner;

    ComingSoonListener(MainBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.showMessage("即将开放");
    }
}
