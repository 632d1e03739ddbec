package com.sylavia.android.activity;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class OpenDrawerEndListener implements EventHandler {
    final OpenDrawerRunnable task;

    OpenDrawerEndListener(OpenDrawerRunnable openDrawerRunnable) {
        task = openDrawerRunnable;
    }

    @Override
    public boolean handle(int eventId, String id, Object data, EventSession session) {
        // Unsubscribes first so that only one back press is handled, then closes the panel with
        // animation.
        session.unsubscribe();
        task.owner.resetPanel();
        return true;
    }

}
