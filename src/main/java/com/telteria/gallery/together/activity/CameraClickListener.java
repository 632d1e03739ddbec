package com.telteria.gallery.together.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.sylavia.android.photo.ActivityNavigator;

/**
 * Click handler for the camera menu entry: has the camera take a photo for the avatar.
 */
class CameraClickListener implements View.OnClickListener {
    final AvatarItem item;
    private final ListView listView;

    CameraClickListener(AvatarItem item, ListView listView) {
        this.item = item;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // The camera hands its picture back in the result; CameraResultListener writes it to a file
        // and crops it.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 300004 is the request code for this capture.
        ActivityNavigator.startIntentForResult(intent, 300004, new CameraResultListener(this, listView));
    }
}
