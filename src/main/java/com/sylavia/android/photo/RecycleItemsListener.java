/*
 * Handles the Move2Recycle button of the folder dialog. It passes each item of the already
 * flattened list to AlbumCache.selectFolder, then reports through onRecycled and shows the
 * VolumeRecycled toast.
 */
package com.sylavia.android.photo;

import android.content.Context;
import android.content.DialogInterface;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.telteria.resources.StringIds;

import java.util.List;

class RecycleItemsListener implements DialogInterface.OnClickListener {

    private final List items;

    private final SimpleCallback callback;

    private final Context context;

    RecycleItemsListener(List items, SimpleCallback callback, Context context) {
        this.items = items;
        this.callback = callback;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        for (Object o : items) {
            CacheDirectory item = (CacheDirectory) o;
            AlbumCache.getInstance().selectFolder(item);
        }
        // The callback and toast run only after every item is handled; an exception in the loop
        // skips both.
        this.callback.onRecycled();
        MediaUtils.showToast(this.context, StringIds.VolumeRecycled);
    }
}
