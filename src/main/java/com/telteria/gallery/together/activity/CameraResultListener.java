package com.telteria.gallery.together.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.sylavia.android.photo.ActivityResultListener;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.FileUtils;

/**
 * Writes the picture the camera has taken to a file and starts cropping it as the new avatar.
 */
class CameraResultListener implements ActivityResultListener {
    final CameraClickListener parent;
    private final ListView listView;

    CameraResultListener(CameraClickListener parent, ListView listView) {
        this.parent = parent;
        this.listView = listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        String path = FileUtils.resolveRootPath("/tmp/camera.jpg");
        // With no picture in the "data" extra the avatar is left unchanged.
        if (bitmap != null && BitmapUtil.saveBitmapAuto(bitmap, path, 100)) {
            listView.post(new AvatarCropTask(parent.item, path));
        }
    }
}
