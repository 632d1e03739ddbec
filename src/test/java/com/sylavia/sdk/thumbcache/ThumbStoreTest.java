/*
 * Exercises the thumbnail store on the Robolectric runtime, with external storage marked mounted
 * before each test. It covers three layers: thumbnails saved through ThumbStore and loaded back by
 * path, checksum and width; the ByteCacheFile block file; and the static ThumbMemoryCache with the
 * eviction events it sends. The store tests close store.index when done, and one of them reopens
 * the same directory with a new instance to read what the first instance wrote. The memory-cache
 * test trims the shared static cache at its start and end, so entries from other tests do not show
 * up in its eviction count.
 */
package com.sylavia.sdk.thumbcache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.os.Environment;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbStoreTest {

    @Before
    public void mountStorage() {
        // The mount state is set before FileUtils.init runs, so initialisation sees storage
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
    }

    /**
     * Builds a w by h ARGB_8888 thumbnail filled with a single colour, so tests can tell
     * thumbnails apart by their pixel count w*h.
     */
    private static Bitmapper thumb(int w, int h) {
        Bitmapper b = Bitmapper.create(w, h, Bitmap.Config.ARGB_8888);
        b.getBitmap().eraseColor(0xFFFF0000);
        return b;
    }

    @Test
    public void savedThumbLoadsBackThroughItsIndexOnlyForTheSameChecksumAndWidth() {
        ThumbStore store = new ThumbStore("thumT");
        store.saveThumb("/sd/a.jpg", 1234L, 64, thumb(64, 48));
        Bitmapper back = store.loadThumb("/sd/a.jpg", 1234L, 64);
        // Compares pixel counts (64*48 = 3072) rather than each side.
        assertEquals(64 * 48, back.getWidth() * back.getHeight());
        // Saving leaves both an index file and a separate data file under the store's directory.
        assertTrue(new File(FileUtils.resolveRootPath("/thumT/index.db")).exists());
        assertTrue(new File(FileUtils.resolveRootPath("/thumT/thumb_10")).exists());
        // A different checksum, width or path each misses and gives null rather than the stored
        // thumbnail.
        assertNull(store.loadThumb("/sd/a.jpg", 1235L, 64));
        assertNull(store.loadThumb("/sd/a.jpg", 1234L, 32));
        assertNull(store.loadThumb("/sd/b.jpg", 1234L, 64));
        store.index.close();
    }

    @Test
    public void aResavedKeyLoadsItsNewestThumbAfterReopening() {
        ThumbStore store = new ThumbStore("thumT");
        // Two saves under one key with thumbs of different sizes, so the size loaded later shows
        // which save won.
        store.saveThumb("k", 9L, 1, thumb(64, 48));
        store.saveThumb("k", 9L, 1, thumb(32, 30));
        // Closing before reopening makes the second instance answer from what was written to disk.
        store.index.close();
        ThumbStore reopened = new ThumbStore("thumT");
        Bitmapper back = reopened.loadThumb("k", 9L, 1);
        // 32*30 = 960 pixels, so this is the later save.
        assertEquals(32 * 30, back.getWidth() * back.getHeight());
        reopened.index.close();
    }

    /**
     * Fills n bytes with i*n truncated to a byte, so arrays of different lengths differ in
     * content; for n = 100, byte 3 is 300, which truncates to 44.
     */
    private static byte[] bytes(int n) {
        byte[] data = new byte[n];
        for (int i = 0; i < n; i++) {
            data[i] = (byte) (i * n);
        }
        return data;
    }

    @Test
    public void blockFileRejectsTooLargeDataAndFreedBlocks() throws Exception {
        ByteCacheFile file = new ByteCacheFile();
        file.open("thumB", 1024);
        // saveData returns the block number that loadBlock and deleteBlock take later; the
        // 1024-byte array fills a block exactly.
        int a = file.saveData(bytes(100), 7, 8);
        int b = file.saveData(bytes(1024), 7, 9);
        try {
            // 1025 bytes is one over the 1024 given to open, so the save throws
            // ThumbStoreException.
            file.saveData(new byte[1025], 7, 8);
            fail("a block holds at most its data size");
        } catch (ThumbStoreException expected) {
        }
        file.deleteBlock(a);
        try {
            // A freed block throws ThumbIoException on load rather than returning null.
            file.loadBlock(a, 100, 7, 8);
            fail("a freed block must not load");
        } catch (ThumbIoException expected) {
        }
        assertArrayEquals(bytes(1024), file.loadBlock(b, 1024, 7, 9));
        // A block number that was never written gives null instead of throwing.
        assertNull(file.loadBlock(500, 1024, 7, 9));
    }

    @Test
    public void memoryCacheEvictsTheLeastRecentlyUsedAndTellsListeners() {
        final List<Object> evicted = new ArrayList<>();
        EventBus bus = new EventBus();
        // Records the data of each event sent under this code; the handler returns false because
        // ArrayList.add always returns true.
        EventDispatcher.register(1000001, null, (code, name, data, session) -> !evicted.add(data), 0, bus);
        // Trimming at the largest level clears leftovers, and the events that trim fires are
        // dropped, so only this test's evictions are counted.
        ThumbMemoryCache.trimMemory(Integer.MAX_VALUE);
        evicted.clear();
        // Fill the cache, touching the first entry after each put, until one is pushed out.
        Bitmapper first = thumb(200, 200);
        ThumbMemoryCache.putBitmap(600, first);
        List<Bitmapper> put = new ArrayList<>();
        // Stops at the first eviction or after 99 puts. Each read of key 600 makes it the most
        // recently used, so the oldest untouched key, 601, is the one pushed out.
        for (int key = 601; evicted.isEmpty() && key < 700; key++) {
            put.add(thumb(200, 200));
            ThumbMemoryCache.putBitmap(key, put.get(put.size() - 1));
            ThumbMemoryCache.getBitmap(600);
        }
        assertEquals(Arrays.asList((Object) 601), evicted);
        assertNull(ThumbMemoryCache.getBitmap(601));
        // Eviction recycles the bitmap, so the caller's reference to it is no longer usable.
        assertTrue(put.get(0).isRecycled());

        // Trim level 1 evicts only 602 here, the next least recently used, and keeps 600, which
        // was read most recently.
        ThumbMemoryCache.trimMemory(1);
        assertEquals(Arrays.asList((Object) 601, 602), evicted);
        assertSame(first, ThumbMemoryCache.getBitmap(600));
        // An explicit eviction also recycles the bitmap and reports the key, while the newest put
        // stays untouched.
        ThumbMemoryCache.evictBitmap(600);
        assertTrue(first.isRecycled());
        assertFalse(put.get(put.size() - 1).isRecycled());
        assertEquals(Arrays.asList((Object) 601, 602, 600), evicted);
        ThumbMemoryCache.trimMemory(Integer.MAX_VALUE);
        bus.clear();
    }
}
