package com.telteria.gallery.together.activity;

import android.content.Intent;

import com.sylavia.android.crop.CropImage;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.playlist.ProgramItem;

/**
 * Opens the crop screen on the picked photo. The cropped bitmap comes back as the "data" extra to
 * PhotoResultListener, which saves it as the face.
 */
class AvatarCropTask implements Runnable {
    final PickPhotoResultListener parent;
    private final ProgramItem photo;

    AvatarCropTask(PickPhotoResultListener parent, ProgramItem photo) {
        this.parent = parent;
        this.photo = photo;
    }

    @Override
    public void run() {
        Intent crop = new Intent(ActivityNavigator.getCurrentActivity(), CropImage.class);
        crop.putExtra("scale", false);
        crop.putExtra("noFaceDetection", false);
        crop.putExtra("file", photo.path);
        // 300002 is the request code for this crop.
        ActivityNavigator.startIntentForResult(crop, 300002, new PhotoResultListener(this));
    }
}
