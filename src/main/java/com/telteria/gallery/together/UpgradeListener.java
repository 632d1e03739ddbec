/*
 * Handles the 1000004 "hasUpdate" event registered by setupButtons by showing the upgrade action
 * view; the event data is not used and it returns false.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class UpgradeListener implements EventHandler {
    final MainBrowserController owner;

    UpgradeListener(MainBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleEvent(int id, String tag, Object data, EventSession session) {
        owner.findView(R.id.action_upgrade).setVisibility(View.VISIBLE);
        return false;
    }
}
