/*
 * Receives the outcome of a photo upload started for one group: success posts a
 * RefreshAdapterTask, holding this callback and the group, to the main thread, and failure does
 * nothing.
 */
package com.telteria.gallery.together;

import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.FetchCallback;

class LoadDoneCallback implements FetchCallback {
    final TogetherMessageHandler parent;
    private final PhotoGroup group;

    LoadDoneCallback(TogetherMessageHandler parent, PhotoGroup group) {
        this.parent = parent;
        this.group = group;
    }

    @Override
    public void onSuccess() {
        AppContext.postOnMainThread(new RefreshAdapterTask(this, group));
    }

    @Override
    public void onFailure() {

    }
}
