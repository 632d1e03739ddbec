package com.sylavia.a.a.a.move;

import com.sylavia.sdk.views.ViewCallback;

/**
 * The applet's view callback. It only keeps its page; ViewCallback declares no calls.
 */
class PageViewCallback implements ViewCallback {

    final PhotoVolumeApplet host;

    PageViewCallback(PhotoVolumeApplet photoVolumeApplet) {
        this.host = photoVolumeApplet;
    }
}
