/*
 * Reports the stages of an operation back to the PhotoVolumeApplet that started it, ending the
 * applet's selection mode once the operation ends.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.android.photo.OperationCallback;

/**
 * Every outcome closes the selection and refreshes the adapter when one exists. Only success
 * refreshes before closing.
 */
class DeletePhotosCallback implements OperationCallback {

    final PhotoVolumeApplet host;

    DeletePhotosCallback(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    /**
     * Start only updates the loading text; the selection stays open until cancel, success or
     * failure arrives.
     */
    @Override
    public void onStart() {
        host.updateLoadingText();
    }

    @Override
    public void onCancel() {
        host.closeSelection();
        if (host.albumAdapter != null) {
            host.albumAdapter.reload();
        }
    }

    @Override
    public void onSuccess() {
        if (host.albumAdapter != null) {
            host.albumAdapter.reload();
        }
        host.closeSelection();
    }

    @Override
    public void onFailure() {
        host.closeSelection();
        if (host.albumAdapter != null) {
            host.albumAdapter.reload();
        }
    }

    /**
     * The operation may be cancelled only while the applet reports, through isNotRecycled, that it
     * has not been recycled.
     */
    @Override
    public boolean isCancelable() {
        return host.isNotRecycled();
    }

}
