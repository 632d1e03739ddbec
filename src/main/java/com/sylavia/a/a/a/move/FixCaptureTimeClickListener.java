/*
 * Click handler that gives the PhotoVolumeApplet's current selection to the capture-time fix
 * dialog; the click does nothing while the applet has no album adapter.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.PhotoDialogs;

class FixCaptureTimeClickListener implements View.OnClickListener {

    final PhotoVolumeApplet host;

    FixCaptureTimeClickListener(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void onClick(View view) {
        // Starts showFixCaptureTimeProgress on the selected items, with FixCaptureTimeDoneCallback as the
        // listener.
        if (host.albumAdapter != null) {
            // getSelected() is read at click time, so the dialog works on the selection as it
            // stands then.
            PhotoDialogs.showFixCaptureTimeProgress(host.albumAdapter
                    .getSelected(), new FixCaptureTimeDoneCallback(this));
        }
    }

}
