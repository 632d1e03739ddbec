/*
 * Handles the result of the activity that AvatarCropTask launches for the avatar. A successful
 * result carrying a bitmap under the "data" extra is passed to TaskExecutor as an AvatarSaveTask.
 * That task writes the bitmap to the face file and then refreshes the list.
 */
package com.telteria.gallery.together.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sylavia.android.photo.ActivityResultListener;
import com.sylavia.sdk.network.TaskExecutor;

class PhotoResultListener implements ActivityResultListener {
    final AvatarCropTask parent;

    PhotoResultListener(AvatarCropTask parent) {
        this.parent = parent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, null data or missing extras end here, and nothing is saved.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
        if (bitmap != null) {
            TaskExecutor.execute(new AvatarSaveTask(this, bitmap));
        }
    }
}
