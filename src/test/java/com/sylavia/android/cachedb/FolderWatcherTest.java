/*
 * Checks that folder watching keeps AlbumCache in step with the disk. Setup writes a.jpg into
 * DCIM/Live and registers it, so the folder starts with one item. The first test lets onLoadStage
 * start the watching, then adds and deletes a real file. The second feeds FileObserver events to a
 * FileWatcher by hand. It shows that events during the app's own work and empty files are ignored,
 * and that repeated events add a file once.
 */
package com.sylavia.android.cachedb;

import static com.sylavia.android.MediaTestKit.events;
import static com.sylavia.android.MediaTestKit.picture;
import static com.sylavia.android.MediaTestKit.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.FileObserver;
import android.os.Looper;

import com.sylavia.android.MediaTestKit;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.playlist.ProgramItem;

import java.io.File;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live file detection: the folder watcher and the receiver the start registers for it. */
@RunWith(RobolectricTestRunner.class)
public class FolderWatcherTest {
    private final AlbumCache cache = AlbumCache.getInstance();
    private File dir;
    private CacheDirectory folder;

    @Before
    public void watchedFolder() throws Exception {
        File root = MediaTestKit.mountStorage();
        cache.folders.clear(); // a fresh process knows no folders yet
        dir = new File(root, "DCIM/Live");
        picture(new File(dir, "a.jpg"), 16, 12, 0xFF0000FF);
        folder = cache.getOrCreateFolder(null, dir.getPath(), dir.lastModified());
        folder.addItemLocked(cache.createItemFromFile(new File(dir, "a.jpg"), true), true);
    }

    @Test
    public void loadStageWatchesFoldersSoNewFilesJoinAndDeletedOnesLeave() throws Exception {
        List<Object> loading = events(8, "loading");
        List<Object> changed = events(3, dir.getPath());

        // Load stage 30 is reported on the loading channel, and this stage also starts the
        // watching.
        cache.onLoadStage(30);
        assertEquals(30, loading.get(0));

        // A new file on disk joins the folder, gets an item and reports the folder as changed.
        File b = picture(new File(dir, "b.jpg"), 16, 12, 0xFF00FF00);
        waitFor(true, () -> folder.getItemCount() == 2);
        assertNotNull(ProgramItem.findByPath(b.getPath()));
        assertSame(folder, changed.get(0));

        // Deleting the file removes both the folder entry and the item.
        assertTrue(b.delete());
        waitFor(true, () -> folder.getItemCount() == 1);
        assertNull(ProgramItem.findByPath(b.getPath()));
    }

    @Test
    public void changesMadeByTheAppItselfAndEmptyFilesAreIgnoredAndRepeatsAddOnce() throws Exception {
        // Built directly, so events arrive only through explicit onEvent calls.
        FileWatcher watcher = new FileWatcher(cache.taskQueue, dir.getPath());
        picture(new File(dir, "c.jpg"), 16, 12, 0xFFFF0000);
        new File(dir, "empty.jpg").createNewFile();

        cache.taskQueue.begin(); // the app's own copy or move is under way
        watcher.onEvent(FileObserver.CREATE, "c.jpg");
        cache.taskQueue.end();
        // Nothing was scheduled on the main looper, so the event that came between begin and end
        // was dropped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        watcher.onEvent(FileObserver.CREATE, "empty.jpg");
        watcher.onEvent(FileObserver.CREATE, "c.jpg");
        // CREATE followed by MOVED_TO for the same file adds it once: a plus c makes 2.
        watcher.onEvent(FileObserver.MOVED_TO, "c.jpg");
        waitFor(true, () -> folder.getItemCount() == 2);
        for (int i = 0; i < 24; i++) { // the size checker's retries of the empty file run out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(10);
        }
        assertEquals(2, folder.getItemCount());
        // The empty file never joined, even after the retries ran out.
        assertNull(ProgramItem.findByPath(new File(dir, "empty.jpg").getPath()));
    }
}
