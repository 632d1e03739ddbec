/*
 * Checks CacheDirectory's bookkeeping on a mounted test storage root. It covers per-folder counts
 * and byte totals as photos come and go, the recycle bin that AlbumCache fills and empties, and
 * CameraFolderCache's set of camera folders. Photos come from photo(), which puts a size in kind
 * and a time in date. They are read back through items(), which copies the folder's visible
 * entries. Folders that AlbumCache must act on are first registered through addFolder.
 */
package com.sylavia.android.cache;

import static org.junit.Assert.*;

import com.sylavia.android.MediaTestKit;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.sdk.playlist.CreateResult;
import com.sylavia.sdk.playlist.ProgramItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Folder and photo bookkeeping: counts, newest photo, recycle bin and the camera folders. */
@RunWith(RobolectricTestRunner.class)
public class CacheDirectoryTest {
    private File root;

    @Before
    public void storage() {
        root = MediaTestKit.mountStorage();
    }

    /**
     * Stores the byte size in the item's kind field and the time in its date; the byte totals
     * asserted below follow these two values.
     */
    static ProgramItem photo(String path, int bytes, long time) {
        ProgramItem p = ProgramItem.getOrCreate(path, 1, new CreateResult());
        p.kind = bytes;
        p.date = new Date(time);
        return p;
    }

    static List<ProgramItem> items(CacheDirectory d) {
        List<ProgramItem> l = new ArrayList<>();
        d.copyItemsTo(l);
        return l;
    }

    @Test
    public void addingAndRemovingPhotosKeepsCountsSizesAndTheNewestInStep() {
        // Built with a trailing slash, yet getName still yields only the last segment, Counted.
        CacheDirectory d = new CacheDirectory(root + "/DCIM/Counted/");
        assertEquals("Counted", d.getName());
        ProgramItem big = photo(d.getPath() + "/big.jpg", 200000, 1000);
        ProgramItem small = photo(d.getPath() + "/small.jpg", 1000, 2000);
        d.addItem(big);
        d.addItem(small);
        // Adding the same item a second time leaves the count at 2, so a duplicate is not counted
        // again.
        d.addItem(small);
        assertEquals(2, d.getItemCount());
        // Only the 200000-byte photo counts as large, smallBytes holds the small one's 1000 bytes,
        // and totalBytes is 200000 + 1000 = 201000; newest and oldest follow date, 2000 against
        // 1000.
        assertEquals(1, d.getLargeCount());
        assertEquals(1000, d.smallBytes);
        assertEquals(201000, d.totalBytes);
        assertSame(small, d.getNewestItem());
        assertSame(big, d.getOldestItem());

        // Removal returns the removed item, and removing one that is already gone returns null.
        assertSame(small, d.removeItemByPath(small.path));
        assertNull(d.removeItemObject(small));
        assertSame(big, d.getNewestItem());
        assertSame(big, d.removeItemObject(big));
        // With both photos gone every counter is back at 0 and there is no newest item.
        assertEquals(0, d.getLargeCount());
        assertEquals(0, d.smallBytes);
        assertEquals(0, d.totalBytes);
        assertNull(d.getNewestItem());
    }

    @Test
    public void recycledPhotosWaitInTheBinAndComeBackCounted() {
        // Registered through addFolder so AlbumCache can reach this folder when it recycles and
        // restores p.
        CacheDirectory d = AlbumCache.getInstance().addFolder(new CacheDirectory(root + "/DCIM/Bin"));
        ProgramItem p = photo(d.getPath() + "/p.jpg", 100000, 1000);
        ProgramItem q = photo(d.getPath() + "/q.jpg", 2000, 2000);
        d.addItemsLocked(Arrays.asList(p, q));

        // Recycling p hides it from copyItemsTo while getItemSetSize still counts both; only q's
        // 2000 bytes remain in the totals and no large photo is left.
        AlbumCache.getInstance().addPhotosSync(Collections.singletonList(p));
        assertTrue(p.isLocal());
        assertEquals(Collections.singletonList(q), items(d));
        assertEquals(2, d.getItemSetSize());
        assertEquals(0, d.getLargeCount());
        assertEquals(2000, d.totalBytes);
        // createRecycled builds a separate view at the same path holding just the recycled photo,
        // marked with the recycled extra.
        CacheDirectory bin = d.createRecycled();
        assertEquals(Collections.singletonList(p), items(bin));
        assertEquals(d.getPath(), bin.getPath());
        assertEquals(Boolean.TRUE, bin.getExtra("recycled"));

        // Restoring brings p back into the counts (2 items, 1 large, 100000 + 2000 = 102000
        // bytes), and with the bin empty createRecycled returns null.
        AlbumCache.getInstance().removePhotosSync(Collections.singletonList(p));
        assertFalse(p.isLocal());
        assertEquals(2, d.getItemCount());
        assertEquals(1, d.getLargeCount());
        assertEquals(102000, d.totalBytes);
        assertNull(d.createRecycled());
    }

    @Test
    public void cameraFoldersAreFoundOnStorageAndFollowTheUsersChoice() {
        File cam = new File(root, "DCIM/Camera");
        File other = new File(root, "DCIM/Other");
        cam.mkdirs();
        other.mkdirs();
        CameraFolderCache camera = CameraFolderCache.getInstance();
        // refreshAndContains rescans storage: DCIM/Camera is recognised and DCIM/Other is not, and
        // containsFolder accepts the path with a trailing slash.
        assertTrue(camera.refreshAndContains(cam.getPath()));
        assertTrue(camera.containsFolder(cam.getPath() + "/"));
        assertFalse(camera.refreshAndContains(other.getPath()));

        CacheDirectory d = AlbumCache.getInstance().addFolder(new CacheDirectory(other.getPath()));
        ProgramItem x = photo(other + "/x.jpg", 5000, 1000);
        ProgramItem nested = photo(other + "/sub/y.jpg", 5000, 1000);
        d.addItem(x);
        // Flagging the folder makes it persistent and a camera folder, so its photo x appears in
        // the camera view next to nested, which was added to the camera cache directly.
        AlbumCache.getInstance().setFolderFlag(d, true);
        camera.addItemLocked(nested, true);
        assertTrue(d.isPersistent());
        assertTrue(camera.containsFolder(other.getPath()));
        assertTrue(items(camera).containsAll(Arrays.asList(x, nested)));

        // Clearing the flag drops the folder and x, but nested stays because it was added to the
        // camera cache itself.
        AlbumCache.getInstance().setFolderFlag(d, false);
        assertFalse(d.isPersistent());
        assertFalse(camera.containsFolder(other.getPath()));
        assertFalse(items(camera).contains(x));
        assertTrue(items(camera).contains(nested));
    }
}
