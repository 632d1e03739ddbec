/*
 * Handles a name typed for a new tag. A name the sort order already holds raises an alert and
 * returns false; otherwise the tag is added, the listener's onLoaded is called and true is
 * returned.
 */
package com.sylavia.android.photo;

import android.app.AlertDialog;
import android.content.Context;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.views.FolderNameCallback;
import com.sylavia.sdk.listener.LoadListener;
import com.telteria.resources.StringIds;

class TagAddListener implements FolderNameCallback {
    private final Context context;
    private final LoadListener callback;

    TagAddListener(Context context, LoadListener listener) {
        this.context = context;
        callback = listener;
    }

    @Override
    public boolean onNameEntered(String tagName) {
        if (AlbumCache.getInstance().getSortOrder().hasTag(tagName)) {
            new AlertDialog.Builder(context).setMessage(context.getString(StringIds.TagExistNotify)).setPositiveButton(
                    context.getString(StringIds.OK), new TagAddDismissListener(this)).show();
            return false;
        } else {
            // onLoaded is called only after the tag is stored, never on the duplicate path.
            AlbumCache.getInstance().getSortOrder().addTag(tagName);
            callback.onLoaded();
            return true;
        }
    }
}
