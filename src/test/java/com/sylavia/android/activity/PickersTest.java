/*
 * Drives the two picker activities against a fixture folder "trip" of three photos, which model
 * creates and loads before each test. The volume picker must return the opened folder's path, and
 * the single-photo picker must hand over one photo. Each test stores its built activity in screen
 * so close can end it. openTrip waits for the folder list to show "trip", opens it, then waits for
 * the photo grid page to have its selection ready before returning it.
 */
package com.sylavia.android.activity;

import static com.sylavia.album.browser.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylavia.a.a.a.move.GalleryFoldersPage;
import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.android.photo.ActivityNavigator;
import com.telteria.resources.ViewIds;

import java.io.File;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The two pickers. Picking several photos for an album, with the "select_photos" hand-over, runs
 * in AlbumListTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    /**
     * The folder the volume picker must return; compared with the result by path.
     */
    private File dir;
    /**
     * Every test assigns this before anything can fail, so close can end the activity it built.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void model() throws Exception {
        dir = photos(new File(start(), "Pictures/trip"), "a", "b", "c");
        load(dir);
    }

    @After
    public void close() {
        // Ended in the usual lifecycle order: pause, then stop, then destroy.
        screen.pause().stop().destroy();
    }

    /** Opens the folder "trip" from the gallery tab, as a tap on its tile does. */
    private PhotoVolumeApplet openTrip(Activity a) throws Exception {
        // The folder list fills in the background, so the title is polled for rather than read at
        // once.
        waitFor(() -> browser(a).currentPage() instanceof GalleryFoldersPage
                && titles(browser(a).currentPage()).contains("trip"));
        open(browser(a).currentPage(), "trip");
        // A non-null selection is taken as the sign that the grid is ready to take taps.
        waitFor(() -> browser(a).currentPage() instanceof PhotoVolumeApplet
                && ((PhotoVolumeApplet) browser(a).currentPage()).getSelectedItems() != null);
        return (PhotoVolumeApplet) browser(a).currentPage();
    }

    @Test
    public void volumePickerReturnsTheFolderOfTheOpenedGrid() throws Exception {
        screen = Robolectric.buildActivity(SelectVolumeActivity.class, new Intent().putExtra("title", "移动")).setup();
        Activity a = screen.get();
        openTrip(a);
        // The toolbar's "more" view acts as the picker's done button, so it must be visible once a
        // folder is open.
        View done = a.findViewById(ViewIds.more);
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        // The same result code is expected from both pickers on success.
        assertEquals(300001, shadowOf(a).getResultCode());
        assertEquals(dir.getPath(), shadowOf(a).getResultIntent().getStringExtra("folder"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void volumePickerBackAtTheFirstPageFinishesWithoutAFolder() throws Exception {
        screen = Robolectric.buildActivity(SelectVolumeActivity.class, new Intent().putExtra("title", "复制")).setup();
        Activity a = screen.get();
        waitFor(() -> browser(a) != null && browser(a).currentPage() instanceof GalleryFoldersPage);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // A back press on the first page still leaves a result intent, but with no folder in it.
        assertNull(shadowOf(a).getResultIntent().getStringExtra("folder"));
    }

    @Test
    public void singlePhotoPickKeepsOnlyTheLastTappedPhotoAndHandsItOver() throws Exception {
        // The together screens start the picker with selectMode 1; its page reads "single".
        screen = Robolectric.buildActivity(SelectPhotoActivity.class, new Intent().putExtra("selectMode", 1)).setup();
        Activity a = screen.get();
        waitFor(() -> browser(a) != null && browser(a).currentPage() != null);
        tab(a, 0);
        PhotoVolumeApplet grid = openTrip(a);
        assertEquals(1, grid.getSelectModeValue());
        // Tapping a, then b, in single mode must leave only b, the last photo tapped, in the
        // hand-over list.
        touchPhoto(grid, photo(dir, "a.jpg"), false);
        touchPhoto(grid, photo(dir, "b.jpg"), false);
        a.findViewById(ViewIds.more).performClick();
        assertEquals(300001, shadowOf(a).getResultCode());
        // The picked photos come back through the navigator's extras under "select_photos", not
        // through the result intent.
        assertEquals(Arrays.asList(photo(dir, "b.jpg")), ActivityNavigator.takeExtra("select_photos"));
        assertTrue(a.isFinishing());
    }
}
