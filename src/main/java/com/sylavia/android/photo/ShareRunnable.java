/*
 * Shares one saved image file by wrapping its path in a ProgramItem and passing a one-element set
 * to MediaUtils.shareMedia together with the activity.
 */
package com.sylavia.android.photo;

import android.view.ViewGroup;

import com.android.gallery3d.app.BaseActivity;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

import java.util.HashSet;
import java.util.Set;

class ShareRunnable implements Runnable {
    final WallpaperResultCallback owner;
    private final String path;
    private final BaseActivity activity;

    ShareRunnable(WallpaperResultCallback callback, String str, BaseActivity activity) {
        owner = callback;
        path = str;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ProgramItem photoItem = ProgramItem.create(path);
            Set shareItems = new HashSet(1);
            shareItems.add(photoItem);
            // The result of activity.c() is cast to ViewGroup. Any exception here or in
            // ProgramItem.create ends in the ShareFailed toast.
            MediaUtils.shareMedia(shareItems, activity, (ViewGroup) activity.c());
        } catch (Exception e) {
            MediaUtils.showToast(activity, StringIds.ShareFailed);
        }
    }
}
