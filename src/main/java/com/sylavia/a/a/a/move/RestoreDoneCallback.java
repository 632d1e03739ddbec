/*
 * When the restore dialog completes, closes the applet's selection and then reloads its album
 * adapter if one exists, reaching the applet through the click listener.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.android.photo.CompletionCallback;

class RestoreDoneCallback implements CompletionCallback {

    final RestoreClickListener host;

    RestoreDoneCallback(RestoreClickListener deleteClickListener) {
        this.host = deleteClickListener;
    }

    @Override
    public void onComplete() {
        host.host.closeSelection();
        if (host.host.albumAdapter != null) {
            host.host.albumAdapter.reload();
        }
    }
}
