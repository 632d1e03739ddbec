/*
 * Updates the start screen from loading events. While loading, the start button shows progress
 * text; at the end it gets a final label, and the initialized flag that InitStartClickListener
 * checks is set.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.android.activity.home.MainThreadEventRunnable;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class InitLoadListener implements EventHandler {
    final InitActivity owner;

    InitLoadListener(InitActivity initActivity) {
        this.owner = initActivity;
    }

    @Override
    public boolean handleEvent(int eventId, String eventName, Object param, EventSession eventSession) {
        // Worker-thread events are handled again on the main thread, which owns the views.
        if (!AppContext.isMainThread()) {
            AppContext.postOnMainThread(
                    new MainThreadEventRunnable(this, eventId, eventName, param, eventSession));
            return false;
        }
        // Only event id 1 is acted on; other ids and names are ignored, and every path returns
        // false.
        if (eventId == 1) {
            if ("ready".equals(eventName)) {
                this.owner.startButton.setTextSize(20.0f);
                this.owner.startButton.setText("开始使用");
                // From here on, a click on the start button opens MainActivity instead of showing
                // the wait message.
                this.owner.initialized = true;
            } else if ("loading".equals(eventName)) {
                String progressText = (String) param;
                // A null progress value leaves the current button text in place.
                if (progressText != null) {
                    this.owner.startButton.setText(progressText);
                }
            }
        }
        return false;
    }
}
