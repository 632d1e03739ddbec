/*
 * Handles the crop tool's click by cropping whichever photo the page shows at click time.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.ProgramItem;

class CropClickListener implements View.OnClickListener {
    final PhotoPageController outer;

    CropClickListener(PhotoPageController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        ProgramItem photoInfo = outer.getCurrentItem();
        // Null when the page's album holds no item, so the click then does nothing.
        if (photoInfo != null)
            MediaUtils.cropImage(photoInfo);
    }
}
