/*
 * Loads thumbnails for a list of ProgramItems in tiers: first from the shared ThumbBlockStore,
 * then from a cached bitmap, then by decoding the file at the item's path. Freshly decoded bitmaps
 * and full-size cached ones are written back to the store; cached bitmaps smaller than the thumb
 * size are shown at once but queued as pooled ThumbLoadTasks for a rebuild. Items whose file no
 * longer exists are collected and deleted from the album cache in one call at the end. init
 * creates the store and deletes the older thumb folders while the version marker is below 1.
 */
package com.sylavia.sdk.thumb.store;

import android.content.Context;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.android.views.GridLayoutConfig;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.trace.Logger;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.TaskQueueHolder;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumb.ThumbProvider;
import com.sylavia.sdk.thumbcache.ObjectPool;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ThumbStoreProvider implements ThumbProvider {
    /**
     * Static, so every instance and every ThumbLoadTask share one store; created by init or lazily
     * by loadPhotoThumbs, sized by the cached column count.
     */
    static ThumbBlockStore sharedStore = null;
    Logger timer;
    ObjectPool pool;

    {
        timer = null;
        // Pool of reusable ThumbLoadTasks, refilled by each task's onExecuted.
        pool = new ObjectPool(100);
    }

    /**
     * Reuses a pooled task when one is available, otherwise creates one bound to this provider.
     */
    private ThumbLoadTask obtainTask() {
        ThumbLoadTask result = (ThumbLoadTask) pool.acquire();

        if (result == null) {
            return new ThumbLoadTask(this);
        } else {
            return result;
        }
    }

    @Override
	public int loadThumbs(Context context, List list, TaskQueueHolder holder) {
		int result = loadPhotoThumbs( context, list, holder );
		return result;
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}

	@Override
	public void init() {
        if (sharedStore == null) {
            int columnCount = GridLayoutConfig.getCachedColumnCount();
            sharedStore = new ThumbBlockStore(columnCount, columnCount);
        }

        // check the version of the thumbs
        String verStr = FileUtils.readString(FileUtils.resolveRootPath("ver"));
        int ver = 0;

        // A missing or non-numeric marker counts as version 0.
        if (verStr != null) {
            try {
                ver = Integer.valueOf(verStr);
            } catch (Exception ex) {
            }
        }

        // Writing "1" afterwards means the folder deletion is skipped on later calls once the
        // marker is stored.
        if (ver < 1) {
            // storage older than version 1: drop the old thumb folders
            FileUtils.deleteAppDir("/fth");
            FileUtils.deleteAppDir("/mth");
            FileUtils.deleteAppDir("/thr");

            FileUtils.writeString(FileUtils.resolveRootPath("ver"), "1");
        }

        // initialize store
        sharedStore.open();
	}

	@Override
	public void clearThumb(Context context, ProgramItem item) {
		if ( sharedStore != null ) {
	        sharedStore.clearBlock(item);
		}
	}

	/**
	 * Returns the number of items given a resource, counting store hits and the tiers below.
	 */
	public int loadPhotoThumbs(Context context, List items, TaskQueueHolder holder) {
        if (sharedStore == null) {
            sharedStore = new ThumbBlockStore(GridLayoutConfig.getCachedColumnCount(), GridLayoutConfig.getCachedColumnCount());
        }

        if (timer == null) {
            timer = new Logger("ThumbStoreProvider.loadPhotoThumb", "TSP2");
        }

        timer.start();

        int thumbSize = GridLayoutConfig.getCachedColumnCount();
        Bitmapper.preallocate(thumbSize, thumbSize, 10);

        // Store hits already have a resource set, so the loop below skips them.
        int count = sharedStore.loadBatch(items, holder); // load from store

        HashSet<ProgramItem> toRemove = null;

        for (Iterator it = items.iterator(); it.hasNext(); ) {
            ProgramItem entry = (ProgramItem) it.next();

            if (entry.getResource() == null) {
                // While the holder reports running, remaining items only have loadFailures reset.
                if (holder.isRunning()) {
                    entry.loadFailures = 0;
                    continue;
                }

                boolean dirty = false;
                Bitmapper result = null;

                Bitmapper cachedResult = PhotoUtil.loadCachedBitmap(entry);

                if (cachedResult != null) {
                    // With thumbSize 200, a 150x300 cached bitmap is dirty and a 300x300 one is
                    // not.
                    dirty = (cachedResult.getWidth() < thumbSize || cachedResult.getHeight() < thumbSize);
                    result = cachedResult.cropTo(thumbSize, thumbSize);

                    Bitmapper.recycleSafely(cachedResult);

                } else {
                    try {
                        result = PhotoUtil.decodeBitmap(entry.path, entry.isLocalType(), thumbSize, thumbSize, false);
                    } catch (DecodeException ex) {
                        // Decode failure: a missing file queues the item for deletion, an existing
                        // file marks it offline.
                        if (new File(entry.path).exists() == false) {
                            if (toRemove == null) {
                                toRemove = new HashSet<ProgramItem>();
                            }
                            toRemove.add(entry);
                        } else {
                            // the file exists but cannot be decoded
                            entry.setOffline(true);
                        }
                    }
                }

                if (result != null) {
                    if (entry.isStreamType()) {
                        Bitmapper result0 = result.rotate(entry.getSourceCategory());

                        if (result0 != null) {
                            Bitmapper.recycleSafely(result);
                            result = result0;
                        }
                    }

                    entry.setResource(result);

                    // Full-size results are saved to the store now; dirty ones are rebuilt by a
                    // background task, which stores its own result.
                    if (dirty == false) {
                        sharedStore.storeBitmap(entry, result.getBitmap(), false);

                    } else {
                        // cached bitmap is smaller than the thumb size: rebuild it in the background
                        ThumbLoadTask task = obtainTask();

                        task.bind(context, entry);
                        holder.getQueue().submitTaskOrdered(task, true);
                    }

                    count += 1;
                    if (holder.isRunning()) {
                        continue;
                    }
                } else {
                    // No bitmap from any tier: same missing-file or offline split; an item added
                    // after a decode failure is added again, and the HashSet keeps it once.
                    entry.loadFailures = 0;
                    if (new File(entry.path).exists() == false) {
                        if (toRemove == null) {
                            toRemove = new HashSet<ProgramItem>();
                        }
                        toRemove.add(entry);
                    } else {
                        entry.setOffline(true);
                    }
                }

            } else if (entry.getSubChannel() == -1) {
                // resource already set
            }
        }

        // Missing files are deleted from the album cache in one batch after the loop.
        if (toRemove != null) {
            AlbumCache.getInstance().deletePhotos(toRemove, null);
        }

        timer.stop();
        // Adds this call's loaded count to the timer's running total.
        timer.total += count;

        return count;
    }
}
