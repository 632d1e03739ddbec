/*
 * When loading completes, reloads the host's album adapter and then posts a RefreshHeaderTask to
 * the main thread to bring the list header up to date.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.sdk.network.AppContext;

class RefreshHeaderCallback implements LoadCallback {

    final PhotoVolumeApplet host;

    RefreshHeaderCallback(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void onComplete() {
        // With a null adapter, neither the reload nor the header refresh happens.
        if (host.albumAdapter != null) {
            host.albumAdapter.reload();
            // 刷新头部
            AppContext.postOnMainThread(new RefreshHeaderTask(this));
        }
    }

}
