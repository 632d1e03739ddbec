/*
 * Runs photo parsing off the main thread once a load completes. A call on the main thread starts a
 * ParseThread, which calls onComplete again on the worker. There it parses and, if an adapter
 * still exists, posts AlbumRefreshRunnable to the main thread.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.MainThreadUtil;

class ParseCallbackImpl implements LoadCallback {
    final PhotoVolumeApplet owner;

    ParseCallbackImpl(PhotoVolumeApplet applet) {
        owner = applet;
    }

    @Override
    public void onComplete() {
        // parsing must not run on the main thread
        if (AppContext.isMainThread()) {
            new ParseThread(this).start();
        } else {
            owner.parsePhotos();
            if (owner.albumAdapter != null) {
                MainThreadUtil.postDelayedSafely(new AlbumRefreshRunnable(this), 0);
            }
        }
    }
}
