/*
 * Handles the new name typed for an existing tag. A name the sort order already holds raises an
 * alert and returns false; otherwise the tag is renamed, a toast is shown and the listener's
 * onLoaded is called before returning true.
 */
package com.sylavia.android.photo;

import android.app.AlertDialog;
import android.content.Context;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.views.FolderNameCallback;
import com.sylavia.sdk.listener.LoadListener;
import com.telteria.resources.StringIds;

class TagRenameListener implements FolderNameCallback {
    private final Context context;
    private final String tagName;
    private final LoadListener callback;

    TagRenameListener(Context context, String s, LoadListener listener) {
        this.context = context;
        tagName = s;
        callback = listener;
    }

    @Override
    public boolean onNameEntered(String newTagName) {
        // The check runs against all tags, so keeping the current name is refused whenever hasTag
        // reports it.
        if (AlbumCache.getInstance().getSortOrder().hasTag(newTagName)) {
            new AlertDialog.Builder(context).setMessage(context.getString(StringIds.TagExistNotify)).setPositiveButton(
                    context.getString(StringIds.OK), new TagRenameDismissListener(this)).show();
            return false;
        } else {
            AlbumCache.getInstance().getSortOrder().renameTag(tagName, newTagName);
            MediaUtils.showToast(context, StringIds.NotifyRenamedTag);
            callback.onLoaded();
            return true;
        }
    }
}
