package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;

class ShareClickListener implements View.OnClickListener {

    final PhotoVolumeApplet host;

    ShareClickListener(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void onClick(View view) {
        if (host.albumAdapter != null) {
            MediaUtils.openMap(host.albumAdapter.getSelectedItems().iterator()
                    .next());
        }
    }

}
