/*
 * Background task that builds a thumbnail for one ProgramItem, sets it on the item, writes it to
 * the shared block store and dispatches an event with the item. Instances are pooled by
 * ThumbStoreProvider: a task is obtained, bound to a context and item, then submitted, and
 * onExecuted hands it back to the pool.
 */
package com.sylavia.sdk.thumb.store;

import android.content.Context;

import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.android.views.GridLayoutConfig;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.Task;
import com.sylavia.sdk.network.TaskQueueHolder;
import com.sylavia.sdk.playlist.ProgramItem;

class ThumbLoadTask extends Task {
    /**
     * The provider whose pool takes this task back after each run.
     */
    final ThumbStoreProvider owner;
    ProgramItem item;
    Context context;

    ThumbLoadTask(ThumbStoreProvider owner) {
        super();
        this.owner = owner;
    }

    void bind(Context context, ProgramItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onExecuted(boolean morePending) {
        // Each run returns the task to the pool, so bind must be called again before the task is
        // reused.
        owner.pool.release(this);
    }

    @Override
    public int getPriority() {
        // Queue ordering uses the item's id.
        return item.getId();
    }

    private void decodeThumb(TaskQueueHolder holder) {
        // Only items without a stored entry (subchannel -1) are processed.
        if (item.getSubChannel() == -1) {
            int thumbSize = GridLayoutConfig.getCachedColumnCount();
            Bitmapper result = null;

            // Items with a bookmark first try createThumbnail, cropped to a square of the
            // column-count size; any exception falls through to decoding from the path.
            if (item.bookmark != -1) {
                Bitmapper result0 = null;

                try {
                    result0 = PhotoUtil.createThumbnail(context, thumbSize, item);
                    if (result0 != null) {
                        result = result0.cropTo(thumbSize, thumbSize);
                        Bitmapper.recycleSafely(result0);
                    }
                } catch (Exception ex){
                    Bitmapper.recycleSafely(result0);
                    result = null;
                }
            }

            if (result == null) {
                result = PhotoUtil.decodeBitmapFromService(item.path, item.isLocalType(), thumbSize, thumbSize, false);
            }

            // Offline items get no resource and nothing is stored.
            if (result != null && item.isOffline() == false) {
                Bitmapper result0 = result;

                // Stream items are rotated by source category; if rotate returns null the
                // unrotated bitmap is kept.
                if (item.isStreamType()) {
                    result0 = result.rotate(item.getSourceCategory());

                    if (result0 != null) {
                        Bitmapper.recycleSafely(result);
                    } else {
                        result0 = result;
                    }
                }

                item.setResource(result0);

                ThumbStoreProvider.sharedStore.storeBitmap(item, result0.getBitmap(), false);
                EventDispatcher.dispatch(33, null, item );
            }
        }
    }

    @Override
    public void execute(TaskQueueHolder holder) {
        decodeThumb(holder);
    }
}
