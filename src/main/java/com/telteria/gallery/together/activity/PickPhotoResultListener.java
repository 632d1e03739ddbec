/*
 * Takes the photos chosen in the album picker from ActivityNavigator. It starts cropping the first
 * one by posting an AvatarCropTask with that photo's path onto the list view.
 */
package com.telteria.gallery.together.activity;

import android.content.Intent;
import android.widget.ListView;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.ActivityResultListener;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Collection;

class PickPhotoResultListener implements ActivityResultListener {
    final PickPhotoClickListener parent;
    private final ListView listView;

    PickPhotoResultListener(PickPhotoClickListener parent, ListView listView) {
        this.parent = parent;
        this.listView = listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Collection photos = (Collection) ActivityNavigator.takeExtra("select_photos");
        if (photos != null) {
            // A non-null collection must hold at least one photo, because next() is called without
            // a check. Any further photos are ignored.
            ProgramItem photo = (ProgramItem) photos.iterator().next();
            // Posting through the view makes the crop task run on the main thread.
            listView.post(new AvatarCropTask(parent.item, photo.path));
        }
    }
}
