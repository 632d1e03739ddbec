package com.telteria.gallery.together.sync;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class FlagEventListener implements EventHandler {

    final SyncManager owner;

    FlagEventListener(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleEvent(int eventId, String name, Object data, EventSession session) {
        // The network receiver sends a Boolean; the hide-small-images setting sends null, which
        // counts as no connection news.
        this.owner.setFlag(Boolean.TRUE.equals(data));
        return false;
    }
}
