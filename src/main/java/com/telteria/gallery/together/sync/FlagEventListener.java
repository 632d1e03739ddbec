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
        // The event data must be a Boolean. A null value would throw when unboxed.
        Boolean flag = (Boolean)data;
        this.owner.setFlag(flag.booleanValue());
        return false;
    }
}
