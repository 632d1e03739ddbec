/*
 * Re-dispatches the held data as event 48 with no name; ShareMenuHandler receives it once
 * GroupHelper has registered the handler.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.sdk.event.EventDispatcher;

class MainEventRunnable implements Runnable {
    final MainEventListener listener;
    private final Object data;

    MainEventRunnable(MainEventListener mainEventListener, Object data) {
        this.listener = mainEventListener;
        this.data = data;
    }

    @Override
    public void run() {
        EventDispatcher.dispatch(48, null, this.data);
    }
}
