package com.telteria.gallery.together.activity;

import android.content.Intent;

import com.sylavia.android.crop.CropImage;
import com.sylavia.android.photo.ActivityNavigator;

/**
 * Opens the crop screen on the picked or taken photo. The cropped bitmap comes back as the "data"
 * extra to PhotoResultListener, which saves it as the face.
 */
class AvatarCropTask implements Runnable {
    final AvatarItem item;
    private final String path;

    AvatarCropTask(AvatarItem item, String path) {
        this.item = item;
        this.path = path;
    }

    @Override
    public void run() {
        Intent crop = new Intent(ActivityNavigator.getCurrentActivity(), CropImage.class);
        crop.putExtra("scale", false);
        crop.putExtra("noFaceDetection", false);
        crop.putExtra("file", path);
        // 300002 is the request code for this crop.
        ActivityNavigator.startIntentForResult(crop, 300002, new PhotoResultListener(this));
    }
}
