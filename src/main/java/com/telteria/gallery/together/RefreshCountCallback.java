/*
 * Handles a refresh-result event whose data must be an Integer count: the page turns it into a
 * message through showRefreshResult, and the handler then cancels its event session.
 */
package com.telteria.gallery.together;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class RefreshCountCallback implements EventHandler {
    final TogetherMessageHandler parent;

    RefreshCountCallback(TogetherMessageHandler parent) {
        this.parent = parent;
    }

    @Override
    public boolean handleEvent(int eventId, String dataId, Object data,
            EventSession session) {
        Integer result = (Integer) data;
        parent.page.showRefreshResult(result);
        session.cancel();
        return false;
    }
}
