package com.sylavia.android.activity;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * Back steps back in the browser and, at its first page, finishes the picker with the result.
 * "ready" of event 1, sent by the media scan on its worker thread, builds the browser on the main
 * thread through run.
 */
class PhotoEventListener implements EventHandler, Runnable {
    final SelectPhotoActivity activity;

    PhotoEventListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleEvent(int code, String name, Object data, EventSession session) {
        if (code == 1000003 && "onBackPressed".equals(name)) {
            if (!activity.browser.goBack()) {
                activity.onAppBack();
            }
            return true;
        } else if (code == 1 && "ready".equals(name)) {
            activity.rootView.post(this);
        }
        return false;
    }

    @Override
    public void run() {
        activity.initBrowser();
    }
}
