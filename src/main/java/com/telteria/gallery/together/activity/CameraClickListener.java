package com.telteria.gallery.together.activity;

import android.view.View;

/**
 * Click handler for the camera menu entry.
 */
class CameraClickListener implements View.OnClickListener {
    final AvatarItem item;

    CameraClickListener(AvatarItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
    }
}
