/*
 * Click handler that asks the controller to confirm deleting the album's item at index 0, cast to
 * a photo item; with no such item a click does nothing.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.android.gallery3d.data.MediaObject;
import com.dalnetix.gallery2.decode.PhotoItem;

class DeletePhotoClickListener implements View.OnClickListener {
    final PhotoPageController outer;

    DeletePhotoClickListener(PhotoPageController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        MediaObject mediaObject = outer.album.getItem(0);
        if(mediaObject != null)
			outer.confirmDelete((PhotoItem)mediaObject);
    }
}
