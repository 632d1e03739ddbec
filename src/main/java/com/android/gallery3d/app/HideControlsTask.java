/*
 * Applies a deferred page switch when pendingMode is 1, using pendingPage and pendingIndex, and
 * then always resets pendingMode to 0.
 */
package com.android.gallery3d.app;

class HideControlsTask implements Runnable {
    final PhotoPageController outer;

    HideControlsTask(PhotoPageController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if(outer.pendingMode == 1)
            outer.switchTo(outer.pendingPage, outer.pendingIndex);
        outer.pendingMode = 0;
    }
}
