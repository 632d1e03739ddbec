/*
 * Runnable that, when run, moves the host's list back to position 0.
 */
package com.sylavia.a.a.a.move;

/**
 * 选中列表首项
 */
class ResetSelectionTask implements Runnable {

    final PhotoVolumeApplet host;

    ResetSelectionTask(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void run() {
        host.listView.setSelection(0);
    }
}
