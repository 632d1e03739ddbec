/*
 * Click handler that opens the screenshot progress dialog on the controller's activity for the
 * program item given at construction, passing 2; the clicked view plays no part.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.android.photo.PhotoDialogs;
import com.sylavia.sdk.playlist.ProgramItem;

class ScreenShotShareClickListener implements View.OnClickListener {
    final PhotoPageController outer;
    private final ProgramItem info;

    ScreenShotShareClickListener(PhotoPageController outer, ProgramItem info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
		PhotoDialogs.showScreenShotProgress(outer.activity, 2, info);
    }
}
