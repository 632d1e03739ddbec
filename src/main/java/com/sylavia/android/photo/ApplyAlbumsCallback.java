/*
 * Lets the user pick album folders and applies that choice. onSelected gathers the non-hidden
 * items of every chosen folder through PhotoCollectListener and shows a progress dialog sized to
 * that count. It then hands the item list, the chosen folders and a ParseProgressHandler to a
 * ParsePhotosRunnable scheduled through TaskExecutor. That handler later closes the dialog and
 * calls the listener's onLoaded; dismissing the picker calls onFailed instead.
 */
package com.sylavia.android.photo;

import android.app.ProgressDialog;
import android.content.Context;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.android.views.AlbumPickerCallback;
import com.sylavia.sdk.listener.LoadListener;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.resources.StringIds;

import java.util.LinkedList;
import java.util.List;

/**
 * AlbumPickerCallback 实现：应用相册
 * Applies the album selection after parsing the photos of the selected folders.
 */
class ApplyAlbumsCallback implements AlbumPickerCallback {
    private final Context context;
    private final LoadListener callback;

    ApplyAlbumsCallback(Context context, LoadListener listener) {
        this.context = context;
        callback = listener;
    }

    @Override
    public boolean accepts(CacheDirectory folder) {
        // Only folders that report isPersistent are offered by this callback.
        return folder.isPersistent();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isSelectable(CacheDirectory folder) {
        // A folder whose getLargeCount is zero or less is reported as not selectable.
        return folder.getLargeCount() > 0;
    }

    /**
     * Parse the visible photos of the selected folders, then apply the selection.
     */
    @Override
    public void onSelected(List list) {
        List arrayList = new LinkedList();
        ItemVisitor photoCollectListener = new PhotoCollectListener(this, arrayList);

        for (CacheDirectory folder : (List<CacheDirectory>) list) {
            folder.forEachItem(photoCollectListener);
        }

        ProgressDialog progressDialog = new ProgressDialog(context);
        // Style 0 is ProgressDialog's spinner style, so the dialog shows the handler's text
        // messages rather than a bar.
        progressDialog.setProgressStyle(0);
        progressDialog.setCancelable(false);
        progressDialog.setMax(arrayList.size());
        progressDialog.setTitle(context.getString(StringIds.ApplySetting));
        progressDialog.show();

        TaskExecutor.executeDelayed(
                new ParsePhotosRunnable(this, arrayList, new ParseProgressHandler(this, progressDialog, callback),
                        list), 1L);
    }

    @Override
    public void onDismiss() {
        callback.onFailed();
    }
}
