/*
 * Drives AlbumCache's photo and folder jobs end to end on a mounted test storage: start-up
 * failure, delete, copy and move with conflict prompts, folder recycle, hide and rename, skip and
 * stop, and cancellation. folder() writes real pictures and builds the folder the way the load
 * does, and items() and paths() read results back sorted by path. Batch serves as the progress,
 * conflict and cancel callback. With a screen, Batch hands conflicts to FileConflictPrompter and
 * answer() presses the dialog's button; without one, it replies from a scripted queue. The
 * AlbumCache singleton is shared, so each test begins by clearing its folders.
 */
package com.sylavia.android.cachedb;

import static com.sylavia.android.MediaTestKit.events;
import static com.sylavia.android.MediaTestKit.picture;
import static com.sylavia.android.MediaTestKit.text;
import static com.sylavia.android.MediaTestKit.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.sylavia.android.MediaTestKit;
import com.sylavia.android.app.MainApplication;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.operation.callback.CopyCallback;
import com.sylavia.android.operation.callback.ProgressCallback;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.android.views.FileConflictPrompter;
import com.sylavia.sdk.dialog.DialogOptions;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.ViewIds;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The media model's jobs on photos and folders, through AlbumCache as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCacheTest {
    /**
     * The process-wide singleton, whose state carries over between tests unless it is cleared.
     */
    private final AlbumCache cache = AlbumCache.getInstance();
    private File root;

    @Before
    public void startWithStorage() {
        root = MediaTestKit.mountStorage();
        cache.folders.clear(); // a fresh process knows no folders yet
    }

    /** A scanned folder holding the given photos, as the load builds it. */
    CacheDirectory folder(File dir, String... names) throws Exception {
        // Created first so lastModified reports the directory's real time; File.lastModified gives
        // 0 for a missing path.
        dir.mkdirs();
        CacheDirectory d = cache.getOrCreateFolder(null, dir.getPath(), dir.lastModified());
        for (int i = 0; i < names.length; i++) {
            File f = picture(new File(dir, names[i]), 16, 12, 0xFF102030 + i);
            // Each picture is written to disk before its item is made, so createItemFromFile reads
            // an existing file.
            d.addItemLocked(cache.createItemFromFile(f, true), true);
        }
        return d;
    }

    static List<ProgramItem> items(CacheDirectory d) {
        List<ProgramItem> l = new ArrayList<>();
        d.copyItemsTo(l);
        // Sorted by path so that index 0 is a.jpg, whatever order the folder keeps.
        Collections.sort(l, (x, y) -> x.path.compareTo(y.path));
        return l;
    }

    /** The progress and conflict callback of a batch; without a screen it answers from a script. */
    static class Batch implements CopyCallback, com.sylavia.android.operation.callback.MoveCallback,
            ProgressCallback {
        final Context screen;
        /**
         * Consumed one per conflict, but only when no screen is given.
         */
        final LinkedList<Integer> answers = new LinkedList<>();
        /**
         * Synchronized because the worker thread appends to it while the test thread reads it.
         */
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Volatile so that the test thread, polling through waitFor, sees flags set on the worker.
         */
        volatile boolean cancelled;
        volatile boolean finished;

        Batch(Context screen, Integer... answers) {
            this.screen = screen;
            this.answers.addAll(Arrays.asList(answers));
        }

        /**
         * Logs each question as ask, the kind, a colon and the destination name (e.g. ask1:a.jpg).
         * It then either shows the real prompt or replies with the conflict kind in index and the
         * next scripted answer in count.
         */
        public DialogOptions resolveConflict(int kind, String source, String destination) {
            log.add("ask" + kind + ":" + new File(destination).getName());
            if (screen != null) {
                return new FileConflictPrompter(screen).resolveConflict(kind, source, destination);
            }
            DialogOptions o = new DialogOptions();
            o.index = kind;
            // removeFirst throws NoSuchElementException once the script is used up, so an
            // unexpected extra question fails the test.
            o.count = answers.removeFirst();
            return o;
        }

        public boolean isCancelled() { return cancelled; }
        public void onCancelled() { log.add("cancelled"); }
        /**
         * The per-item callbacks do nothing here; the stop test overrides onItemDone to cancel
         * mid-batch.
         */
        public void onItemStart(ProgramItem item, int index, int count) { }
        public void onItemDone(ProgramItem item, int index, int count) { }
        public void onItemStart(int index, int count) { log.add("start" + index + "/" + count); }
        public void onItemDone(int index, int count) { log.add("done" + index + "/" + count); }
        public void onFinished() { finished = true; }
    }

    /** Presses a prompt's button once the worker's question shows; returns the prompt's title. */
    static String answer(String button) throws Exception {
        // A one-element array lets the lambda hand the title back out.
        final String[] title = new String[1];
        waitFor(false, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) {
                return false;
            }
            title[0] = ((TextView) d.findViewById(ViewIds.title)).getText().toString();
            // Checks all three buttons, so a caller names the choice by its text rather than by
            // its position.
            for (int id : new int[] {ViewIds.button1, ViewIds.button2, ViewIds.button3}) {
                Button b = (Button) d.findViewById(id);
                if (b.getText().toString().equals(button)) {
                    b.performClick();
                }
            }
            // Returning true once a showing dialog was found ends the wait, even if no button text
            // matched.
            return true;
        });
        return title[0];
    }

    @Test
    public void loadStopsAtTheHiddenSqlAndReportsTheFailureBeforeExiting() throws Exception {
        MediaTestKit.showScreen();
        CacheDatabase.getInstance().close(); // as in a new process: no store opened yet
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        app.startInit();
        // The awaited toast means sorry, loading data failed, about to exit.
        waitFor(false, () -> "抱歉，加载数据失败，即将退出".equals(ShadowToast.getTextOfLatestToast()));
        // Idling runs everything that is due now, so the next task left on the main looper is the
        // delayed exit.
        shadowOf(Looper.getMainLooper()).idle();

        // The exit (it ends the process) waits 2 s; the load's later steps never ran.
        assertEquals(SystemClock.uptimeMillis() + 2000,
                shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        // No lastRun entry was written, which shows the load stopped before reaching that step.
        assertFalse(app.getSharedPreferences("setting", 0).contains("lastRun"));
    }

    @Test
    public void deleteRemovesFilesCacheFilesAndEntriesWithProgress() throws Exception {
        CacheDirectory old = folder(new File(root, "DCIM/Old"), "a.jpg", "b.jpg");
        List<ProgramItem> photos = items(old);
        // A cache file for the first photo, so the test can see that delete removes it too.
        File cached = text(new File(PhotoUtil.getCachePath(photos.get(0))), "cache");
        // Collects reported events; the first entry should be the list of deleted photos.
        List<Object> removed = events(6, null);
        Batch batch = new Batch(null);

        cache.deletePhotos(photos, batch); // from the main thread, as the grid does: runs on a worker
        // deletePhotos returns before the work ends, so the test waits for onFinished.
        waitFor(false, () -> batch.finished);

        assertFalse(new File(photos.get(0).path).exists());
        assertFalse(new File(photos.get(1).path).exists());
        assertFalse(cached.exists());
        assertNull(ProgramItem.findByPath(photos.get(0).path));
        assertEquals(0, old.getItemCount());
        // One start and done pair per photo, with a 1-based index over a count of 2.
        assertEquals(Arrays.asList("start1/2", "done1/2", "start2/2", "done2/2"), batch.log);
        assertEquals(new HashSet<>(photos), new HashSet<>((List<?>) removed.get(0)));
    }

    @Test
    public void copyAsksAboutATakenNameAndKeepsBothWhenTheUserRenames() throws Exception {
        Context screen = MediaTestKit.showScreen();
        List<ProgramItem> photos = items(folder(new File(root, "DCIM/Trip"), "a.jpg", "b.jpg"));
        File best = new File(root, "Pictures/Best");
        // The taken name: a.jpg already exists at the destination with other content.
        text(new File(best, "a.jpg"), "older a");
        // Collects change reports for the destination path; the first should be its folder object.
        List<Object> changed = events(3, best.getPath());
        Batch batch = new Batch(screen);

        cache.copyPhotosToFolder(photos, best.getPath(), batch);
        // The prompt's title reads file already exists; the test presses 重命名 (rename).
        assertEquals("文件已存在", answer("重命名"));
        waitFor(false, () -> batch.finished);

        // The old file is untouched and the copy lands as a(1).jpg with the source's bytes; the
        // source stays because this is a copy.
        assertEquals("older a", text(new File(best, "a.jpg")));
        assertArrayEquals(Files.readAllBytes(new File(photos.get(0).path).toPath()),
                Files.readAllBytes(new File(best, "a(1).jpg").toPath()));
        assertTrue(new File(best, "b.jpg").exists());
        assertTrue(new File(photos.get(0).path).exists());
        CacheDirectory folder = cache.getFolder(best.getPath());
        // The destination folder lists only what the copy added; the pre-existing a.jpg is not
        // among its items.
        assertEquals(Arrays.asList(best + "/a(1).jpg", best + "/b.jpg"), paths(items(folder)));
        assertSame(folder, changed.get(0));
    }

    @Test
    public void moveOverwritesWhenTheUserSaysSoAndLeavesNoSource() throws Exception {
        Context screen = MediaTestKit.showScreen();
        ProgramItem a = items(folder(new File(root, "DCIM/Trip"), "a.jpg")).get(0);
        byte[] picture = Files.readAllBytes(new File(a.path).toPath());
        File best = new File(root, "Pictures/Best");
        text(new File(best, "a.jpg"), "older a");
        Batch batch = new Batch(screen);

        cache.movePhotosToFolder(Collections.singletonList(a), best.getPath(), batch);
        // Pressing 覆盖 (overwrite) lets the moved photo replace the old a.jpg.
        assertEquals("文件已存在", answer("覆盖"));
        waitFor(false, () -> batch.finished);

        // The destination holds the moved picture's bytes, the source file and its item are gone,
        // and the folder has exactly that one entry.
        assertArrayEquals(picture, Files.readAllBytes(new File(best, "a.jpg").toPath()));
        assertFalse(new File(a.path).exists());
        assertNull(ProgramItem.findByPath(a.path));
        assertEquals(Arrays.asList(best + "/a.jpg"), paths(items(cache.getFolder(best.getPath()))));
    }

    @Test
    public void foldersAreRecycledRestoredHiddenAndRenamed() throws Exception {
        File trip = new File(root, "Photos/Trip");
        CacheDirectory folder = folder(trip, "a.jpg", "b.jpg");
        ProgramItem a = items(folder).get(0);

        // Selecting suspends the folder and moves both photos to the bin, so the count drops to 0
        // while createRecycled holds 2. Unselecting restores both and empties the bin.
        cache.selectFolder(folder);
        assertTrue(folder.isSuspended());
        assertEquals(0, folder.getItemCount());
        assertEquals(2, folder.createRecycled().getItemCount());
        cache.unselectFolder(folder);
        assertEquals(2, folder.getItemCount());
        assertNull(folder.createRecycled());

        cache.hideFolder(folder);
        assertTrue(folder.isClosed());

        // moveFolder renames the directory on disk to Holiday and returns 1.
        assertEquals(1, FolderMover.moveFolder(folder, "Holiday"));
        File holiday = new File(root, "Photos/Holiday");
        assertFalse(trip.exists());
        assertTrue(new File(holiday, "a.jpg").exists());
        // The folder is now found only by its new path, stays closed, and its items carry the new
        // paths.
        assertNull(cache.getFolder(trip.getPath()));
        CacheDirectory renamed = cache.getFolder(holiday.getPath());
        assertTrue(renamed.isClosed());
        assertEquals(Arrays.asList(holiday + "/a.jpg", holiday + "/b.jpg"), paths(items(renamed)));
        // The item under the old path goes away asynchronously, hence the wait.
        waitFor(false, () -> ProgramItem.findByPath(a.path) == null);
    }

    @Test
    public void copySkipsOnRequestAndStopsOnAFailureKeepingWhatArrived() throws Exception {
        MediaTestKit.showScreen();
        List<ProgramItem> photos = items(folder(new File(root, "DCIM/Trip"), "a.jpg", "b.jpg", "c.jpg",
                "x.jpg"));
        photos.add(0, photos.remove(3)); // x first: it has no conflict
        File best = new File(root, "Pictures/Best");
        text(new File(best, "a.jpg"), "older a");
        new File(best, "b.jpg").mkdirs(); // a folder of that name: the copy over it fails
        Batch batch = new Batch(null, 5, 1, 6); // a: skip; b: overwrite, then stop

        // copyPhotos has finished when it returns; idling the main looper then shows the stop
        // toast.
        cache.copyPhotos(photos, best.getPath(), batch);
        shadowOf(Looper.getMainLooper()).idle();

        // x needs no question. a is asked about (kind 1) and takes the answer 5; b is asked about
        // (kind 1) and takes 1. The write over the directory then raises a kind 2 question that
        // takes 6, so c is never tried.
        assertEquals(Arrays.asList("ask1:a.jpg", "ask1:b.jpg", "ask2:b.jpg"), batch.log);
        // The toast means paste stopped. The destination keeps x and the old a.jpg, and onFinished
        // has still been called.
        assertEquals("粘贴已停止", ShadowToast.getTextOfLatestToast());
        assertEquals("older a", text(new File(best, "a.jpg")));
        assertFalse(new File(best, "c.jpg").exists());
        assertEquals(Arrays.asList(best + "/x.jpg"), paths(items(cache.getFolder(best.getPath()))));
        assertTrue(batch.finished);
    }

    @Test
    public void aCancelledCopyOrMoveStopsAtOnceAndLeavesTheWatcherOn() throws Exception {
        List<ProgramItem> photos = items(folder(new File(root, "DCIM/Trip"), "a.jpg"));
        File best = new File(root, "Pictures/Best");
        Batch batch = new Batch(null);
        batch.cancelled = true;

        // Already cancelled, so each call only reports onCancelled; the assertions follow without
        // waiting, so both calls are done when they return.
        cache.copyPhotos(photos, best.getPath(), batch);
        cache.movePhotos(photos, best.getPath(), batch);

        assertEquals(Arrays.asList("cancelled", "cancelled"), batch.log);
        assertFalse(new File(best, "a.jpg").exists());
        assertTrue(new File(photos.get(0).path).exists());
        // The task queue is not left busy, so later watcher events are not dropped as the app's
        // own work.
        assertFalse(cache.taskQueue.isBusy());

        // Cancelled after the first of two: the photo already moved is kept in its new folder.
        List<ProgramItem> two = items(folder(new File(root, "DCIM/Walk"), "c.jpg", "d.jpg"));
        // Sets the cancel flag after the first item is done, so only c is moved and d stays
        // behind.
        Batch stop = new Batch(null) {
            @Override
            public void onItemDone(ProgramItem item, int index, int count) {
                cancelled = true;
            }
        };
        cache.movePhotos(two, best.getPath(), stop);
        assertEquals(Arrays.asList(best + "/c.jpg"), paths(items(cache.getFolder(best.getPath()))));
        // After a cancel, onFinished is not called.
        assertFalse(stop.finished);
    }

    /**
     * Keeps the input order; items() has already sorted it by path.
     */
    static List<String> paths(List<ProgramItem> items) {
        List<String> l = new ArrayList<>();
        for (ProgramItem p : items) {
            l.add(p.path);
        }
        return l;
    }
}
