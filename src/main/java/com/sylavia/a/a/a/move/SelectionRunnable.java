/*
 * Delayed event 2 dispatch for the event 10 handler. The position is read from the applet when it
 * runs, so a newer event 10 during the delay changes what both pending dispatches send.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.sdk.event.EventDispatcher;

class SelectionRunnable implements Runnable {
    final AppletEventListener listener;
    private final String text;

    SelectionRunnable(AppletEventListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        EventDispatcher.dispatch(2, text, listener.host.lastPhotoPosition);
    }
}
