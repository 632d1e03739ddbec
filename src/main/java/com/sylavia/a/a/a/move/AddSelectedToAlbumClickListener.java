/*
 * Click handler that opens the host's album list, ignoring the click while the host has no album
 * adapter.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

class AddSelectedToAlbumClickListener implements View.OnClickListener {

    final PhotoVolumeApplet host;

    AddSelectedToAlbumClickListener(PhotoVolumeApplet photoBrowserApplet1) {
        host = photoBrowserApplet1;
    }

    @Override
    public void onClick(View view) {
        if (host.albumAdapter != null) {
            host.showAlbumList();
        }
    }

}
