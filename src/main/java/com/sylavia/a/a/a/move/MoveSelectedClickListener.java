/*
 * Click handler that starts moving the host's selected photos, ignoring the click while the host
 * has no album adapter.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

class MoveSelectedClickListener implements View.OnClickListener {

    final PhotoVolumeApplet host;

    MoveSelectedClickListener(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void onClick(View view) {
        if (host.albumAdapter != null) {
            host.moveSelectedPhotos();
        }
    }

}
