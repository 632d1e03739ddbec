package com.telteria.gallery.together.activity;

import android.content.Intent;
import android.widget.ListView;

import com.sylavia.android.photo.ActivityResultListener;

/**
 * Starts cropping the photo the camera has taken as the new avatar.
 */
class CameraResultListener implements ActivityResultListener {
    final CameraClickListener parent;
    private final ListView listView;
    private final String path;

    CameraResultListener(CameraClickListener parent, ListView listView, String path) {
        this.parent = parent;
        this.listView = listView;
        this.path = path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        listView.post(new AvatarCropTask(parent.item, path));
    }
}
