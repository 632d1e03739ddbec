/*
 * On click, passes the path of a selected item to MediaUtils.setPhotoAs with the applet's context;
 * nothing happens without an album adapter.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.ProgramItem;

class SetAsClickListener implements View.OnClickListener {

    final PhotoVolumeApplet host;

    SetAsClickListener(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void onClick(View view) {
        if (host.albumAdapter != null) {
            // Only the first item the selection's iterator yields is used; any others are ignored.
            ProgramItem t = (ProgramItem) host.albumAdapter.getSelected().iterator()
                    .next();
            MediaUtils.setPhotoAs(host.context, t.path);
        }
    }

}
