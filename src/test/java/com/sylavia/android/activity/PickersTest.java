package com.sylavia.android.activity;

import static com.sylavia.album.browser.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sylavia.a.a.a.move.GalleryMoveController;
import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.framework.pagebrowser.BasePage;
import com.telteria.resources.ViewIds;

import java.io.File;
import java.util.Collection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private File dir;

    @Before
    public void model() throws Exception {
        dir = photos(new File(start(), "Pictures/trip"), "a", "b", "c");
        load(dir);
    }

    /** Opens the folder "trip" from the gallery tab, as a tap on its tile does. */
    private PhotoVolumeApplet openTrip(BaseActivityHolder h) throws Exception {
        waitFor(() -> h.page() instanceof GalleryMoveController && item(h.page()).isLoaded());
        open(h.page(), "trip");
        waitFor(() -> h.page() instanceof PhotoVolumeApplet);
        return (PhotoVolumeApplet) h.page();
    }

    private interface BaseActivityHolder {
        BasePage page();
    }

    @Test
    public void volumePickerReturnsTheFolderOfTheOpenedGrid() throws Exception {
        SelectVolumeActivity a = Robolectric.buildActivity(SelectVolumeActivity.class,
                new Intent().putExtra("title", "移动")).setup().get();
        openTrip(() -> a.browser == null ? null : a.browser.currentPage());
        View done = a.findViewById(ViewIds.more);
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        assertEquals(300001, shadowOf(a).getResultCode());
        assertEquals(dir.getPath(), shadowOf(a).getResultIntent().getStringExtra("folder"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void volumePickerBackAtTheFirstPageFinishesWithoutAFolder() throws Exception {
        SelectVolumeActivity a = Robolectric.buildActivity(SelectVolumeActivity.class,
                new Intent().putExtra("title", "复制")).setup().get();
        waitFor(() -> a.browser != null && a.browser.currentPage() instanceof GalleryMoveController);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent().getStringExtra("folder"));
    }

    @Test
    public void photoPickerHandsTheTappedPhotosOverAsSelectPhotos() throws Exception {
        // As the album list's "添加照片" starts it: several photos may be picked.
        SelectPhotoActivity a = Robolectric.buildActivity(SelectPhotoActivity.class,
                new Intent().putExtra("selectMode", 2).putExtra("fromMySelf", true)).setup().get();
        waitFor(() -> a.browser != null && a.browser.currentPage() != null);
        tab(a, 0);
        PhotoVolumeApplet grid = openTrip(() -> a.browser.currentPage());
        waitFor(() -> grid.getSelectedItems() != null && grid.getSelectModeValue() == 2);
        touchPhoto(grid, photo(dir, "a.jpg"), false);
        touchPhoto(grid, photo(dir, "c.jpg"), false);
        a.findViewById(ViewIds.more).performClick();
        assertEquals(300001, shadowOf(a).getResultCode());
        Collection picked = (Collection) ActivityNavigator.takeExtra("select_photos");
        assertEquals(2, picked.size());
        assertTrue(picked.contains(photo(dir, "a.jpg")) && picked.contains(photo(dir, "c.jpg")));
        assertTrue(a.isFinishing());
    }

    @Test
    public void singlePickKeepsOnlyTheLastTappedPhoto() throws Exception {
        // The together screens start the picker with selectMode 1.
        SelectPhotoActivity a = Robolectric.buildActivity(SelectPhotoActivity.class,
                new Intent().putExtra("selectMode", 1)).setup().get();
        waitFor(() -> a.browser != null && a.browser.currentPage() != null);
        tab(a, 0);
        PhotoVolumeApplet grid = openTrip(() -> a.browser.currentPage());
        waitFor(() -> grid.getSelectedItems() != null && grid.getSelectModeValue() == 1);
        touchPhoto(grid, photo(dir, "a.jpg"), false);
        touchPhoto(grid, photo(dir, "b.jpg"), false);
        assertEquals(1, grid.getSelectedItems().size());
        assertTrue(grid.getSelectedItems().contains(photo(dir, "b.jpg")));
    }
}
