/*
 * Closes the applet's selection when the capture-time dialog reports loaded, reaching the applet
 * through its click listener; failure leaves it open.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.sdk.listener.LoadListener;

class FixCaptureTimeDoneCallback implements LoadListener {

    final FixCaptureTimeClickListener host;

    FixCaptureTimeDoneCallback(FixCaptureTimeClickListener copyClickListener) {
        this.host = copyClickListener;
    }

    @Override
    public void onLoaded() {
        host.host.closeSelection();
    }

    @Override
    public void onFailed() {
    }
}
