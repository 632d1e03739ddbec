/*
 * On click, opens a PhotoDetailDialog for the first selected item and then ends the applet's
 * selection mode; nothing happens without an album adapter.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.views.detail.PhotoDetailDialog;
import com.sylavia.sdk.playlist.ProgramItem;

class ShowDetailsClickListener implements View.OnClickListener {

    final PhotoVolumeApplet host;

    ShowDetailsClickListener(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void onClick(View view) {
        if (host.albumAdapter != null) {

            // The first selected item is read before closeSelection() runs.
            PhotoDetailDialog dialog = new PhotoDetailDialog(host.context, (ProgramItem) host.albumAdapter.getSelected().iterator()
                    .next());
            dialog.show();
            // Closing comes after show(), so the detail dialog is already on screen when the
            // selection ends.
            host.closeSelection();
        }
    }

}
