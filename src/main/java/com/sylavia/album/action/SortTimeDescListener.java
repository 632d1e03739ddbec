/*
 * Handles the update-time-down choice: it sets state 4 and sortMode 10 on the list, then reloads
 * the host.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;

class SortTimeDescListener implements View.OnClickListener {
    final SortMenuListener owner;

    SortTimeDescListener(SortMenuListener sortMenuListener) {
        this.owner = sortMenuListener;
    }

    @Override
    public void onClick(View view) {
        MediaUtils.reportHidden();
        this.owner.owner.state = 4;
        this.owner.owner.sortMode = 10;
        // The reload comes last, so the rebuilt list sees sortMode already set to 10.
        this.owner.owner.host.reload();
    }
}
