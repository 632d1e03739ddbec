package com.telteria.gallery.together;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.sdk.network.MainThreadUtil;

class RefreshCallback implements LoadCallback {
    final RefreshRunnable parent;

    RefreshCallback(RefreshRunnable refreshRunnable) {
        this.parent = refreshRunnable;
    }

    @Override
    public void onComplete() {
        // The header update runs 200 ms after the load completes, through the safe posting helper.
        MainThreadUtil.postDelayedSafely(new HeaderUpdateTask(this), 200);
    }
}
