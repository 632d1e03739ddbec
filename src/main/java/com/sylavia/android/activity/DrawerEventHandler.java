package com.sylavia.android.activity;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * Back press while a drawer is open: it closes the drawer and stops the event, so the base handler
 * does not finish the activity.
 */
class DrawerEventHandler implements EventHandler {
    final BaseActivity activity;

    DrawerEventHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleEvent(int eventId, String id, Object data, EventSession session) {
        activity.hideDrawer(false);
        return true;
    }
}
