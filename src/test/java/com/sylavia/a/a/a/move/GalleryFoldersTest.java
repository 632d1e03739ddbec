/*
 * Drives the "图库" folder list of SelectVolumeActivity under Robolectric. It starts from two loaded
 * folders, DCIM/trip and DCIM/party, with merging off and grouping by storage on, so the first
 * page shows the tiles party and then trip. Tests act through the page menu, tile menus and dialog
 * answers from AppFixture, then check toasts, tile titles, files on disk and AlbumCache entries.
 */
package com.sylavia.a.a.a.move;

import static com.sylavia.album.browser.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.android.activity.SelectVolumeActivity;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.network.FileUtils;
import com.telteria.resources.ViewIds;

import java.io.File;
import java.util.Arrays;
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
 * The folder list "图库" (GalleryFoldersPage): merging, grouping, hidden albums, rename, moving
 * to the other card, storage sections. A tile's menu holds 0 rename, 1 delete, 2 hide, 3 unhide,
 * 4 move to the other card.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryFoldersTest {
    private File root;
    /**
     * Kept so tests can check the folder's closed state and look up its old path after a rename.
     */
    private CacheDirectory trip;
    private ActivityController<SelectVolumeActivity> screen;
    private SelectVolumeActivity a;
    private BasePage gallery;

    @Before
    public void showGallery() throws Exception {
        root = start();
        trip = load(photos(new File(root, "DCIM/trip"), "a"));
        load(photos(new File(root, "DCIM/party"), "b"));
        // As left by earlier taps on "合并显示" and "按存储卡归并": one tile per folder, by card.
        AppSettings.getInstance().setCombVol(false);
        AppSettings.getInstance().setGroupByStorage(true);
        screen = Robolectric.buildActivity(SelectVolumeActivity.class, new Intent().putExtra("title", "图库")).setup();
        a = screen.get();
        // Waiting for both tiles confirms the load has finished before tests capture the page.
        waitFor(() -> browser(a).currentPage() instanceof GalleryFoldersPage
                && titles(page()).equals(Arrays.asList("party", "trip")));
        gallery = page();
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    /**
     * The current page changes whenever a folder opens, so it is looked up again on each call.
     */
    private BasePage page() {
        return browser(a).currentPage();
    }

    @Test
    public void foldersOfOneParentAreMergedByTheToggle() throws Exception {
        pageMenu(gallery, "合并显示", a.rootView);
        assertEquals("相册目录已合并显示", ShadowToast.getTextOfLatestToast());
        // With merging on, both folders share the parent DCIM and collapse into one tile.
        waitFor(() -> titles(gallery).equals(Arrays.asList("DCIM")));
        // Without grouping by storage the list ends with the hidden albums entry.
        pageMenu(gallery, "按存储卡归并", a.rootView);
        assertEquals("已取消按存储分组", ShadowToast.getTextOfLatestToast());
        waitFor(() -> titles(gallery).equals(Arrays.asList("DCIM", "隐藏相册")));
        // A merged folder opens as the list of its folders, followed by all of its photos.
        open(gallery, "DCIM");
        waitFor(() -> page() != gallery && titles(page()).equals(Arrays.asList("party", "trip")));
        // The photo grid is expected to be the page that comes after the merged folder's list.
        assertTrue(page().getNextPage() instanceof PhotoVolumeApplet);
    }

    @Test
    public void anOpenedFolderLaysItsGridOutBelowThePathBar() throws Exception {
        open(gallery, "trip");
        waitFor(() -> page() instanceof PhotoVolumeApplet && ((PhotoVolumeApplet) page()).listView.getChildCount() > 0);
        View bar = a.findViewById(ViewIds.childNamesWrapper);
        int[] barAt = new int[2];
        int[] rowAt = new int[2];
        bar.getLocationInWindow(barAt);
        ((PhotoVolumeApplet) page()).listView.getChildAt(0).getLocationInWindow(rowAt);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The first row's top must sit at or below the bar's bottom edge; with the bar at 200 and
        // 48 high, the row must start at 248 or lower. On failure the message shows the numbers.
        assertTrue(rowAt[1] + " < " + barAt[1] + "+" + bar.getHeight(), rowAt[1] >= barAt[1] + bar.getHeight());
    }

    @Test
    public void aHiddenFolderLeavesTheListForTheHiddenAlbumsAndComesBack() throws Exception {
        // Menu entry 2 hides the folder and marks its cache entry closed.
        tileMenu(a, gallery, "trip", 2);
        assertTrue(trip.isClosed());
        waitFor(() -> titles(gallery).equals(Arrays.asList("party", "隐藏相册")));
        open(gallery, "隐藏相册");
        // The hidden albums entry opens a SingleGalleryController that lists only hidden folders.
        waitFor(() -> page() instanceof SingleGalleryController && titles(page()).equals(Arrays.asList("trip")));
        tileMenu(a, page(), "trip", 3);
        assertEquals("相册已取消隐藏", ShadowToast.getTextOfLatestToast());
        assertFalse(trip.isClosed());
        waitFor(() -> titles(gallery).equals(Arrays.asList("party", "trip")));
    }

    @Test
    public void renamingAFolderMovesItOnDiskAndReportsTheResult() throws Exception {
        tileMenu(a, gallery, "trip", 0);
        // A rename to the name of the other folder fails, and the file stays where it was.
        answer("party");
        waitFor(() -> "不能修改相册目录名，重命名失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(root, "DCIM/trip/a.jpg").exists());

        tileMenu(a, gallery, "trip", 0);
        answer("travel");
        waitFor(() -> "相册已重命名".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(root, "DCIM/travel/a.jpg").exists());
        assertFalse(new File(root, "DCIM/trip").exists());
        // After the move on disk, the old path no longer has an entry in AlbumCache.
        assertNull(AlbumCache.getInstance().getFolder(trip.getPath()));
        waitFor(() -> titles(gallery).equals(Arrays.asList("party", "travel")));
    }

    @Test
    public void theHiddenAlbumsToggleTakesTheirEntryOffTheListAndBack() throws Exception {
        // Grouping is turned off first, because only then does the hidden albums entry appear and
        // the toggle have something to show or hide.
        pageMenu(gallery, "按存储卡归并", a.rootView);
        waitFor(() -> titles(gallery).equals(Arrays.asList("party", "trip", "隐藏相册")));
        pageMenu(gallery, "显示隐藏相册", a.rootView);
        waitFor(() -> titles(gallery).equals(Arrays.asList("party", "trip")));
        pageMenu(gallery, "显示隐藏相册", a.rootView);
        waitFor(() -> titles(gallery).equals(Arrays.asList("party", "trip", "隐藏相册")));
    }

    @Test
    public void aFolderMovesToTheOtherCardAndLeavesNoEmptyFolderBehind() throws Exception {
        // A second card, as the system lists it when one is mounted.
        File card = new File(root.getParentFile(), "card");
        card.mkdirs();
        // With the card added to the storage roots, menu entry 4 moves the folder onto it.
        FileUtils.getStorageRoots().add(card.getPath());
        tileMenu(a, gallery, "trip", 4);
        waitFor(() -> "移动完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(card, "DCIM/trip/a.jpg").exists());
        assertFalse(new File(root, "DCIM/trip").exists());
        // The cache entry for the folder at its new path is expected to hold the one moved photo.
        assertEquals(1, AlbumCache.getInstance().getFolder(new File(card, "DCIM/trip").getPath()).getItemCount());
    }

    @Test
    public void theStorageHeaderShowsTheCardAndAddsAFolderCreatedInItsPicker() throws Exception {
        ListView list = find(gallery.createView(false), ListView.class).get(0);
        View header = null;
        // Scans the adapter's rows for the internal card header; a text such as "内置卡 64G,
        // 剩余12.5G..." matches the pattern.
        for (int i = 0; header == null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (TextView text : find(row, TextView.class)) {
                header = text.getText().toString().matches("内置卡 [0-9.]+G, 剩余[0-9.]+G\\.\\.\\.") ? row : header;
            }
        }
        // The header's button opens a folder picker, where NEW creates a folder under the root and
        // OK adds it to the list.
        header.findViewById(ViewIds.imageView2).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(ViewIds.NEW).performClick();
        answer("新相册");
        assertTrue(new File(root, "新相册").isDirectory());
        picker.findViewById(ViewIds.ok).performClick();
        waitFor(() -> titles(gallery).contains("新相册"));
    }
}
