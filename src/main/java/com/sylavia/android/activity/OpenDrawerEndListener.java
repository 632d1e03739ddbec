/*
 * Handles the back press that arrives after the panel has opened: cancels its own one-time
 * subscription, closes the panel through resetPanel, and returns true.
 */
package com.sylavia.android.activity;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class OpenDrawerEndListener implements EventHandler {
    final OpenDrawerRunnable task;

    OpenDrawerEndListener(OpenDrawerRunnable openDrawerRunnable) {
        task = openDrawerRunnable;
    }

    @Override
    public boolean handleEvent(int eventId, String id, Object data, EventSession session) {
        session.cancel();
        task.owner.resetPanel();
        return true;
    }

}
