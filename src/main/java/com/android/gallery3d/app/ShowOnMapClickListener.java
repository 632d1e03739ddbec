/*
 * Opens a map for the photo the page shows when the tool is clicked.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.ProgramItem;

class ShowOnMapClickListener implements View.OnClickListener {
    final PhotoPageController outer;

    ShowOnMapClickListener(PhotoPageController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        ProgramItem photoInfo = outer.getCurrentItem();
        // Null when the album holds no item; ShowOnMapMenuItem shows this tool only for items with
        // a location.
        if(photoInfo != null)
            MediaUtils.openMap(photoInfo);
    }
}
