/*
 * Persists thumbnail image bytes in ByteCacheFile blocks grouped by byte size, and loads them back
 * into ProgramItems. storeBitmap compresses a bitmap, picks the block for its byte length, saves
 * it there and records the length and the returned entry id as the item's channel and subchannel.
 * loadBatch and clearBlock later use that channel value to find the same block and the subchannel
 * to address the entry. Block files are opened lazily, kept in a SparseArray by size class, and
 * each is opened with a key built from the thumb size.
 */
package com.sylavia.sdk.thumb.store;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.network.ErrorLogger;
import com.sylavia.sdk.network.TaskQueueHolder;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumbcache.ByteCacheFile;
import com.sylavia.sdk.thumbcache.ThumbIoException;
import com.sylavia.sdk.thumbcache.ThumbStoreException;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;

public final class ThumbBlockStore {
    static private String TAG = "ThumbStore";
    private ByteArrayOutputStream buffer;
    private String cacheKey;
    private SparseArray<ByteCacheFile> blocks;

    public ThumbBlockStore(int width, int height)
    {
        buffer = new ByteArrayOutputStream();
        blocks = new SparseArray<ByteCacheFile>();
        // Width and height are concatenated without a separator: 200 and 200 give "200200".
        cacheKey = new StringBuilder().append(width).append(height).toString();
    }

    void open()
    {

    }

    /**
     * Maps a byte length to a 10240-byte size class and returns that class's file, opening it on
     * first use with the class's upper bound; synchronized so concurrent callers do not both
     * create a file for the same class.
     */
    protected synchronized ByteCacheFile blockAt(int fileSize) throws ThumbStoreException
    {
        int bytesToAllocate = 10240;
        // For fileSize 25000, hash is 2 and the file is opened with (2 + 1) * 10240 = 30720.
        int hash = (fileSize / bytesToAllocate);
        ByteCacheFile result = blocks.get(hash);
        if (result == null) {
            result = new ByteCacheFile();

            result.open(cacheKey, (hash + 1) * bytesToAllocate);
            blocks.put(hash, result);
        }
        return result;
    }

    /**
     * Returns how many items received a bitmap from the store. Items with subchannel -1 have no
     * stored entry and are skipped.
     */
    public int loadBatch(List entries, TaskQueueHolder holder)
    {
        int successes = 0;

        // Once the holder reports running, every remaining item only has loadFailures reset and is
        // skipped.
        if (holder.isRunning()) return successes;

        for (Iterator i = entries.iterator(); i.hasNext(); ) {
            ProgramItem entry = (ProgramItem) i.next();

            if (entry.getSubChannel() == -1) {
                entry.loadFailures = 0;
                continue;
            }
            if (holder.isRunning()) {
                entry.loadFailures = 0;
                continue;
            }

            boolean fail = true;

            try {
                // The channel holds the byte length written by storeBitmap, so it selects the same
                // size block.
                int fileId = entry.getChannel();
                ByteCacheFile file = blockAt(fileId);

                byte[] data = file.loadBlock(entry.getSubChannel(), entry.getChannel(), (int) entry.uniqueKey, entry.getSourceType() );

                if (data != null) {
                    Bitmapper bitmap = Bitmapper.fromBytes(data);
                    // Bytes that cannot be decoded leave fail set, so the entry is reset below.
                    if (bitmap == null) {
                        fail = true;

                    } else {
                        entry.setResource(bitmap);
                        successes += 1;
                        fail = false;
                    }
                } else {
                    // No data for the entry: reset the channel pair to (0, -1) so later loads
                    // treat it as unstored, and remove its image record.
                    entry.setChannel(0, -1);
                    entry.loadFailures = 0;
                    CacheDatabase.getInstance().removeImage(entry);
                    fail = false;
                }

            } catch (ThumbStoreException e) {
                Log.w( TAG, e.getMessage() );
                // Store errors and out-of-memory leave the entry's channel values as they are; I/O
                // errors and undecodable bytes reset them.
                fail = false;
            } catch (ThumbIoException e) {
                // the entry is handled as a failed load below
            } catch (OutOfMemoryError ex) {
                fail = false;
                ErrorLogger.logOutOfMemory();
            }

            if (fail) {
                entry.setChannel(0, -1);
                entry.loadFailures = 0;
                CacheDatabase.getInstance().removeImage(entry);
            }
        }

        return successes;
    }

    /**
     * Uses the stored byte length to find the block and deletes the entry by its id; store errors
     * are only logged.
     */
    public void clearBlock(ProgramItem item) {
        try {
            blockAt(item.getChannel()).deleteBlock(item.getSubChannel());
        } catch (ThumbStoreException e) {
            Log.w( TAG, e.getMessage() );
        }
    }


    public void storeBitmap(ProgramItem entry, Bitmap bmp, boolean recycledAfterUse) {
        byte[] data;

        // The shared buffer is reset and reused on each call, so compression is serialized on it;
        // toByteArray copies the bytes before the lock is released.
        synchronized(buffer) {
            try {
                buffer.reset();
                // Items whose normalized extension is "png" are stored as PNG; all others as JPEG
                // at quality 90.
                if (entry.getNormalizedExtension().equals("png")) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, buffer);
                } else {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, buffer);
                }
                data = buffer.toByteArray();
            } catch (Exception ex){
                ex.printStackTrace();
                // On any compression error nothing is stored and the item is unchanged.
                return;
            }
        }

        try {
            // The byte length chooses the size block; it is the same value loadBatch reads back
            // via getChannel.
            int fileId = data.length;
            ByteCacheFile file = blockAt(fileId);

            int entryId = file.saveData(data, (int) entry.uniqueKey, entry.getSourceType() );
            // Records (length, entry id) so loadBatch and clearBlock can locate this entry.
            entry.setChannel(data.length, entryId);

            CacheDatabase.getInstance().removeImage(entry);
        } catch (ThumbStoreException e) {
            Log.i( TAG, e.getMessage() );
        }
    }
}
