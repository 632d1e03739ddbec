/*
 * Click handler that opens a detail dialog for the current item on the activity that
 * ActivityNavigator reports as current; with no current item it does nothing.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.views.detail.PhotoDetailDialog;
import com.sylavia.sdk.playlist.ProgramItem;

class ShowDetailsClickListener implements View.OnClickListener {
    final PhotoPageController outer;

    ShowDetailsClickListener(PhotoPageController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        ProgramItem info = outer.getCurrentItem();
        if(info != null)
            new PhotoDetailDialog(ActivityNavigator.getCurrentActivity(), info).show();
    }
}
