package com.sylavia.android.activity;

import com.sylavia.framework.pagebrowser.InitCallback;

/**
 * Loads the picker's page once the browser has been laid out.
 */
class VolumeBrowserReadyCallback implements InitCallback {
    final SelectVolumeActivity activity;

    VolumeBrowserReadyCallback(SelectVolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        activity.loadApps();
    }
}
