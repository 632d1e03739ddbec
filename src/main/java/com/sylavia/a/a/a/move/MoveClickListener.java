package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.PhotoDialogs;

class MoveClickListener implements View.OnClickListener {

    final PhotoVolumeApplet host;

    MoveClickListener(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void onClick(View view) {
        // Starts showFixCaptureTimeProgress on the selected items, with MoveDoneCallback as the
        // listener.
        if (host.albumAdapter != null) {
            PhotoDialogs.showFixCaptureTimeProgress(host.albumAdapter
                    .getSelected(), new MoveDoneCallback(this));
        }
    }

}
