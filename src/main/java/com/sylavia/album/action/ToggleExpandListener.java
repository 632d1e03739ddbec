package com.sylavia.album.action;

import android.view.View;

import com.sylavia.android.app.AppSettings;

class ToggleExpandListener implements View.OnClickListener {
    final FavoriteListBase owner;

    ToggleExpandListener(FavoriteListBase listBase) {
        this.owner = listBase;
    }

    @Override
    public void onClick(View view) {
        if(this.owner.host != null) {
            AppSettings.getInstance().isCombVol();
            // Flips the stored setting, then marks state 4 and both redraws and reloads the
            // host.
            AppSettings.getInstance().setCombVol(!AppSettings.getInstance().isCombVol());
            this.owner.state = 4;
            this.owner.host.invalidate();
            this.owner.host.reload();
        }

    }
}
