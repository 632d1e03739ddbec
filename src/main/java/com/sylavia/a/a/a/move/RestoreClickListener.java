/*
 * On click, asks DeleteDialogs to confirm restoring the applet's selected photos, with a
 * RestoreDoneCallback for completion; without an album adapter the click does nothing.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.DeleteDialogs;

class RestoreClickListener implements View.OnClickListener {

    final PhotoVolumeApplet host;

    RestoreClickListener(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void onClick(View view) {
        if (host.albumAdapter != null) {
            DeleteDialogs.confirmRestorePhotos(host.context,
                    host.albumAdapter.getSelected(),
                    new RestoreDoneCallback(this));
        }
    }
}
