package com.telteria.gallery.together;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.android.activity.home.MainThreadEventRunnable;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class MessageHandler implements EventHandler {
    final TogetherPage owner;

    MessageHandler(TogetherPage page) {
        this.owner = page;
    }

    @Override
    public boolean handleEvent(int i, String str, Object obj, EventSession eventSession) {
        // Worker-thread events are handled again on the main thread, which owns the views.
        if (!AppContext.isMainThread()) {
            AppContext.postOnMainThread(
                    new MainThreadEventRunnable(this, i, str, obj, eventSession));
            return false;
        }
        // Only event 1015 carries a value, an Integer passed to showRefreshResult.
        if (i == 1015) {
            Integer num = (Integer) obj;
            this.owner.showRefreshResult(num);
        }
        // Every event received finishes its session and ends the refresh, not just 1015.
        eventSession.cancel();
        this.owner.onRefreshComplete();
        return false;
    }
}
