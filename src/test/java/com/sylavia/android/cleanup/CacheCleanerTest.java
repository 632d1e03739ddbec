/*
 * Runs CacheCleaner.cleanStaleCacheIfDue twice on a mounted storage. The first run has no clean on
 * record, so it removes cache files other than the known photo's current cache path and stamps the
 * time. The second run, right after, is not due and deletes nothing.
 */
package com.sylavia.android.cleanup;

import static org.junit.Assert.*;

import com.sylavia.android.MediaTestKit;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.CreateResult;
import com.sylavia.sdk.playlist.ProgramItem;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stale cache purge: at most every ten days, it keeps the cache files of known photos. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    @Test
    public void staleCacheFilesGoWhenTenDaysHavePassedAndCurrentOnesStay() throws Exception {
        File root = MediaTestKit.mountStorage();
        ProgramItem photo = ProgramItem.getOrCreate(root + "/DCIM/a.jpg", 1, new CreateResult());
        // Set before getCachePath is called, so current is the cache path for this key.
        photo.uniqueKey = 1234;
        File current = MediaTestKit.text(new File(PhotoUtil.getCachePath(photo)), "x");
        // Cache names replace each slash of the photo path with @@. staleVersion shares the
        // photo's prefix with another suffix; unknown names a photo that was never created.
        String prefix = photo.path.replace("/", "@@");
        File staleVersion = MediaTestKit.text(new File(FileUtils.resolveRootPath("/mth/" + prefix + ".999")), "x");
        File unknown = MediaTestKit.text(new File(FileUtils.resolveRootPath("/mtg/@@gone.jpg.5")), "x");
        assertEquals(0, AppSettings.getInstance().getLastCleanCache()); // never cleaned on this device

        long before = System.currentTimeMillis();
        CacheCleaner.cleanStaleCacheIfDue();
        assertTrue(current.exists());
        assertFalse(staleVersion.exists());
        assertFalse(unknown.exists());
        assertTrue(AppSettings.getInstance().getLastCleanCache() >= before);

        // A new stale file made right after the first run survives, because the next clean is not
        // yet due.
        File later = MediaTestKit.text(new File(FileUtils.resolveRootPath("/mtg/@@gone.jpg.6")), "x");
        CacheCleaner.cleanStaleCacheIfDue();
        assertTrue(later.exists());
    }
}
