package com.sylavia.android.activity;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * Back steps back in the browser and, at its first page, finishes the picker with the result.
 */
class VolumeEventListener implements EventHandler {
    final SelectVolumeActivity activity;

    VolumeEventListener(SelectVolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleEvent(int code, String name, Object data, EventSession session) {
        if (code == 1000003 && "onBackPressed".equals(name)) {
            if (!activity.browser.goBack()) {
                activity.onAppBack();
            }
            return true;
        }
        return false;
    }
}
