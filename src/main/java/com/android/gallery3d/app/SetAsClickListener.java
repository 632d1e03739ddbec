/*
 * Click listener for the photo page's "set as" tool. It reads the page's current item at click
 * time and passes its path to MediaUtils.setPhotoAs with the page's activity.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.ProgramItem;

class SetAsClickListener implements View.OnClickListener {
    final PhotoPageController outer;

    SetAsClickListener(PhotoPageController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when no item is current.
        ProgramItem info = outer.getCurrentItem();
        if(info != null)
            MediaUtils.setPhotoAs(outer.activity, info.path);
    }
}
