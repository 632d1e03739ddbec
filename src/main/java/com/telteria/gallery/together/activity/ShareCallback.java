/*
 * Receives the name typed into the share dialog. It starts sharing the held photos to the chosen
 * group under that name through SyncManager. It then dispatches event 47 and shows a sharing
 * message right away, without checking any outcome.
 */
package com.telteria.gallery.together.activity;

import java.util.Collection;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.views.FolderNameCallback;
import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.sync.SyncManager;
import com.telteria.gallery.together.model.GroupSummary;

class ShareCallback implements FolderNameCallback {
    final SharePhotosCallback owner;
    private final GroupSummary group;
    private final Collection photos;

    ShareCallback(SharePhotosCallback owner, GroupSummary group, Collection photos) {
        this.owner = owner;
        this.group = group;
        this.photos = photos;
    }

    @Override
    public boolean onNameEntered(String text) {
        SyncManager.getInstance().shareTag(text, group, photos);
        EventDispatcher.dispatch(47, null, null);
        MediaUtils.showMessage("正在分享...");
        return true;
    }
}
