package com.sylavia.a.a.a.album;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.sylavia.album.browser.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ExifInterface;
import android.view.View;

import com.sylavia.a.a.a.move.GalleryFoldersPage;
import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.android.activity.SelectPhotoActivity;
import com.sylavia.android.activity.SelectVolumeActivity;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.cachedb.SortOrder;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.ViewIds;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The album list "专辑" (tags): new album, photos from the picker, rename, delete, album grid; the
 * timeline with its camera folders, and the year, camera and city lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumListTest {
    private File dir;
    private ActivityController<SelectVolumeActivity> screen;
    private SelectVolumeActivity a;
    private BasePage albums;
    /**
     * Fetched once per test instance; album() and the direct addTag calls read and change album
     * membership through it.
     */
    private final SortOrder tags = AlbumCache.getInstance().getSortOrder();

    @Before
    public void showAlbums() throws Exception {
        // The names a, b and c give a.jpg, b.jpg and c.jpg, as the photo(dir, ...) lookups below
        // expect.
        dir = photos(new File(start(), "DCIM/trip"), "a", "b", "c");
        load(dir);
        screen = Robolectric.buildActivity(SelectVolumeActivity.class).setup();
        a = screen.get();
        // The default folder page must be up before the albums page replaces it, or the later
        // current-page check could see the wrong page.
        waitFor(() -> browser(a).currentPage() instanceof GalleryFoldersPage);
        // As the drawer entry "专辑" opens it.
        albums = PageRouter.createPage("albums://photos");
        browser(a).onPageShown(albums);
        waitFor(() -> browser(a).currentPage() == albums && item(albums).isLoaded());
    }

    @After
    public void close() {
        // Tears the activity down after each test, so every test starts on a new screen.
        screen.pause().stop().destroy();
    }

    /**
     * Runs the page menu entry, answers the name dialog and waits for the new tile, so callers can
     * use the album at once.
     */
    private void newAlbum(String name) throws Exception {
        pageMenu(albums, "新建专辑", a.rootView);
        answer(name);
        waitFor(() -> titles(albums).contains(name));
    }

    /**
     * Searches the tag directories by name and returns null when none matches, which lets a test
     * tell a refused rename from one that went through.
     */
    private CacheDirectory album(String name) {
        for (Object d : tags.getDirectories()) {
            if (name.equals(((CacheDirectory) d).getName())) {
                return (CacheDirectory) d;
            }
        }
        return null;
    }

    @Test
    public void aNewAlbumIsFilledWithThePhotosPickedInThePhotoPicker() throws Exception {
        newAlbum("旅行");
        tileMenu(a, albums, "旅行", 0);
        // Menu entry 0 starts the picker for a result; its intent is replayed into a real
        // SelectPhotoActivity.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityController<SelectPhotoActivity> picker = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup();
        SelectPhotoActivity p = picker.get();
        waitFor(() -> browser(p) != null && browser(p).currentPage() != null);
        tab(p, 0);
        waitFor(() -> titles(browser(p).currentPage()).contains("trip"));
        open(browser(p).currentPage(), "trip");
        // The page reads the int extra 2 as "multi", which starts it in selection mode.
        waitFor(() -> browser(p).currentPage() instanceof PhotoVolumeApplet
                && ((PhotoVolumeApplet) browser(p).currentPage()).getSelectModeValue() == 2
                && ((PhotoVolumeApplet) browser(p).currentPage()).getSelectedItems() != null);
        BasePage grid = browser(p).currentPage();
        // Only a and b are selected, so c is left untagged.
        touchPhoto(grid, photo(dir, "a.jpg"), false);
        touchPhoto(grid, photo(dir, "b.jpg"), false);
        p.findViewById(ViewIds.more).performClick();
        // Robolectric does not carry results between activities, so the picker's result code and
        // intent are handed back to the albums screen here.
        shadowOf(a).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        picker.pause().stop().destroy();

        assertEquals("已添加2张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(photo(dir, "a.jpg").getTags().contains("旅行") && photo(dir, "b.jpg").getTags().contains("旅行"));
        assertFalse(photo(dir, "c.jpg").hasTags());
        assertEquals(2, album("旅行").getItemCount());
    }

    @Test
    public void renameAndDeleteGoByTheAlbumNameOnItsPhotos() throws Exception {
        newAlbum("家人");
        ProgramItem pa = photo(dir, "a.jpg");
        // The tag is added directly so the rename can be checked on a photo, not only on the tile.
        tags.addTag("家人", pa);
        tileMenu(a, albums, "家人", 1);
        answer("亲人");
        assertEquals("专辑已重命名", ShadowToast.getTextOfLatestToast());
        waitFor(() -> titles(albums).contains("亲人") && !titles(albums).contains("家人"));
        assertTrue(pa.getTags().contains("亲人") && !pa.getTags().contains("家人"));
        // A name in use is refused.
        newAlbum("同事");
        tileMenu(a, albums, "同事", 1);
        answer("亲人");
        // A rename to a name in use shows an alert rather than a toast, and "同事" keeps its name.
        assertEquals("专辑已存在", alertMessage());
        assertNotNull(album("同事"));

        // Deleting the album only removes the tag; the photo file stays on disk.
        tileMenu(a, albums, "亲人", 2);
        press(BUTTON_POSITIVE);
        assertEquals("专辑已删除", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !titles(albums).contains("亲人"));
        assertFalse(pa.getTags().contains("亲人"));
        assertTrue(new File(dir, "a.jpg").exists());
    }

    @Test
    public void inAnAlbumGridPhotosLeaveTheAlbumAndOneBecomesItsCover() throws Exception {
        newAlbum("海边");
        tags.addTag("海边", photo(dir, "a.jpg"));
        tags.addTag("海边", photo(dir, "b.jpg"));
        open(albums, "海边");
        waitFor(() -> browser(a).currentPage() instanceof PhotoVolumeApplet
                && ((PhotoVolumeApplet) browser(a).currentPage()).getSelectedItems() != null
                && grid(browser(a).currentPage()).getCount() > 0);
        BasePage grid = browser(a).currentPage();
        // The album grid is built from the two tagged photos, a and b.
        touchPhoto(grid, photo(dir, "b.jpg"), true);
        clickToolBar(a.rootView, "设为专辑封面");
        assertEquals("专辑封面已设置", ShadowToast.getTextOfLatestToast());
        assertSame(photo(dir, "b.jpg"), album("海边").getDefaultItem());

        touchPhoto(grid, photo(dir, "a.jpg"), true);
        clickToolBar(a.rootView, "移出专辑");
        // The confirmation counts the current selection, here the single photo a.
        assertEquals("确定从专辑中移除选中的 1 张照片吗？", alertMessage());
        press(BUTTON_POSITIVE);
        assertEquals("照片已从专辑移除", ShadowToast.getTextOfLatestToast());
        assertFalse(photo(dir, "a.jpg").getTags().contains("海边"));
        // Removing a leaves one photo, so the count drops from 2 to 1.
        assertEquals(1, album("海边").getItemCount());
    }

    /** Opens the URI as the shortcuts of the timeline header would, and returns its tiles. */
    private List<String> list(String uri) throws Exception {
        BasePage page = PageRouter.createPage(uri);
        browser(a).onPageShown(page);
        waitFor(() -> browser(a).currentPage() == page && !titles(page).isEmpty());
        return titles(page);
    }

    @Test
    public void cameraFoldersChosenOnTheTimelineFillItAndTheYearCameraAndCityLists() throws Exception {
        // The part before @ names p.jpg, and the part after it is what the year list later reads
        // as 2024年.
        File cam = photos(new File(dir.getParentFile(), "cam"), "p@2024:05:01 10:00:00");
        File p = new File(cam, "p.jpg");
        ExifInterface exif = new ExifInterface(p.getPath());
        // The model written here is what the camera list is expected to show.
        exif.setAttribute(ExifInterface.TAG_MODEL, "X100");
        exif.saveAttributes();
        // Only folders with photos above thumbnail size (70 KB) are offered.
        Files.write(p.toPath(), new byte[80 << 10], StandardOpenOption.APPEND);
        // load() returns the folder's cache entry, which the test later waits on to become
        // persistent once it is chosen.
        CacheDirectory folder = load(cam);
        BasePage timeline = PageRouter.createPage("album://timeline");
        browser(a).onPageShown(timeline);
        waitFor(() -> browser(a).currentPage() == timeline && ((PhotoVolumeApplet) timeline).getSelectedItems() != null);
        pageMenu(timeline, "相机目录", a.rootView);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Ticks the "cam" row in the popup before OK confirms the choice.
        clickListItem(popup, "cam", 0);
        popup.findViewById(ViewIds.ok).performClick();
        waitFor(() -> folder.isPersistent() && grid(timeline).getCount() > 0);
        // The timeline grid is expected to hold exactly the one photo from the chosen folder.
        assertArrayEquals(new int[] {photo(cam, "p.jpg").getId()}, grid(timeline).getAllPhotoIds());

        // The place name as the scan reads it from the stored address.
        photo(cam, "p.jpg").setRegion("上海");
        // Each list helper call routes to a fresh page and waits for its tiles.
        assertEquals(Arrays.asList("2024年"), list("albums://years"));
        assertEquals(Arrays.asList("X100"), list("albums://camera"));
        assertEquals(Arrays.asList("上海"), list("albums://citys"));
        assertEquals(Arrays.asList("cam"), list("albums://camera_folder"));
    }
}
