/*
 * Main screen listener that watches for event 46 and passes the event's parameter on through
 * MainEventRunnable.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.AppContext;

class MainEventListener implements EventHandler {
    final MainActivity owner;

    MainEventListener(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public boolean handleEvent(int code, String eve, Object param, EventSession session) {
        // event 46 is forwarded as the share event 48
        if (code == 46) {
            // The param is forwarded unchanged, so it must be the map of photos and position keys
            // that ShareMenuHandler reads.
            AppContext.postOnHandler(new MainEventRunnable(this, param));
        }
        return false;
    }
}
