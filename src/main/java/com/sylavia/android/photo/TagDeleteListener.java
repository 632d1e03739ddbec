/*
 * Confirm-button handler that removes the named tag from the album sort order, shows the
 * deleted-tag toast and then calls the listener's onLoaded.
 */
package com.sylavia.android.photo;

import android.content.Context;
import android.content.DialogInterface;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.listener.LoadListener;
import com.telteria.resources.StringIds;

/** Alert dialog: user confirmed deleting a custom tag. */
class TagDeleteListener implements DialogInterface.OnClickListener {
    private final String tagName;

    private final Context context;

    private final LoadListener callback;

    TagDeleteListener(String s, Context context, LoadListener listener) {
        tagName = s;
        this.context = context;
        callback = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The button index is ignored, so any button wired to this listener deletes the tag.
        AlbumCache.getInstance().getSortOrder().removeTag(tagName);
        MediaUtils.showToast(context, StringIds.NotifyDeleteTag);
        callback.onLoaded();
    }
}
