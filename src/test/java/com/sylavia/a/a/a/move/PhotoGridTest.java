package com.sylavia.a.a.a.move;

import static com.sylavia.album.browser.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.android.activity.SelectVolumeActivity;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.android.views.adapter.DayGridAdapter;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The photo grid of a folder (PhotoVolumeApplet) with selection mode and its actions. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {
    private File root;
    private File dir;
    private CacheDirectory folder;
    private SelectVolumeActivity a;

    @Before
    public void model() throws Exception {
        root = start();
        dir = photos(new File(root, "DCIM/trip"), "a", "b", "c");
        folder = load(dir);
    }

    /** The folder list screen, with the folder opened as a tap on its tile opens it. */
    private PhotoVolumeApplet openGrid(String name) throws Exception {
        a = Robolectric.buildActivity(SelectVolumeActivity.class, new Intent().putExtra("title", "图库")).setup().get();
        waitFor(() -> page() != null && item(page()).isLoaded());
        open(page(), name);
        return ready();
    }

    private BasePage page() {
        return browser(a) == null ? null : browser(a).currentPage();
    }

    private PhotoVolumeApplet ready() throws Exception {
        waitFor(() -> page() instanceof PhotoVolumeApplet && ((PhotoVolumeApplet) page()).albumAdapter != null
                && ((PhotoVolumeApplet) page()).albumAdapter.getCount() > 0);
        return (PhotoVolumeApplet) page();
    }

    private void select(PhotoVolumeApplet grid, String first, String... more) {
        touchPhoto(grid, photo(dir, first), true);
        for (String name : more) {
            touchPhoto(grid, photo(dir, name), false);
        }
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        alert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(ViewIds.editText1)).setText(text);
        input.findViewById(ViewIds.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressStartsSelectionWithItsActionsAndBackEndsIt() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        select(grid, "a.jpg", "b.jpg");
        assertEquals(2, grid.getSelectedItems().size());
        assertEquals("已选择 2 张", grid.titleView.getText().toString());
        // Not offered for a plain folder: restore, album removal and cover; nor, with two
        // photos, the single-photo actions.
        assertEquals(Arrays.asList("删除", "分享", "加入专辑", "复制", "移动", "修复拍摄时间地点"), labels(menu(a.rootView)));
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(grid.albumAdapter.isSelectionMode());
        assertTrue(grid.getSelectedItems().isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void deleteRemovesTheSelectedFilesAfterTheConfirmation() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        select(grid, "a.jpg", "b.jpg");
        clickMenu(a.rootView, "删除");
        assertEquals("确定删除选中的 2 张照片吗？", shadowOf(alert()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> grid.albumAdapter.getAllPhotoIds().length == 1);
        assertFalse(new File(dir, "a.jpg").exists() || new File(dir, "b.jpg").exists());
        assertTrue(new File(dir, "c.jpg").exists());
        assertEquals(1, folder.getItemCount());
        assertFalse(grid.albumAdapter.isSelectionMode());
    }

    @Test
    public void recycledPhotosLeaveTheGridAndComeBackFromTheRecycleBin() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        select(grid, "c.jpg");
        clickMenu(a.rootView, "删除");
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("照片已放入回收站", ShadowToast.getTextOfLatestToast());
        waitFor(() -> grid.albumAdapter.getAllPhotoIds().length == 2);
        assertTrue(new File(dir, "c.jpg").exists());

        BasePage bin = PageRouter.createPage("albums://recycle");
        browser(a).onPageShown(bin);
        waitFor(() -> page() == bin && item(bin).isLoaded());
        open(bin, "trip");
        PhotoVolumeApplet recycled = ready();
        assertArrayEquals(new int[] {photo(dir, "c.jpg").getId()}, recycled.albumAdapter.getAllPhotoIds());
        select(recycled, "c.jpg");
        assertTrue(labels(menu(a.rootView)).contains("恢复"));
        clickMenu(a.rootView, "恢复");
        assertEquals("确定恢复选中的 1 张照片吗？", shadowOf(alert()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> folder.getItemCount() == 3);
        assertNull(folder.createRecycled());
    }

    @Test
    public void copyAndMoveGoToTheFolderPickedInTheVolumePicker() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        File target = new File(root, "Pictures/best");
        select(grid, "a.jpg");
        clickMenu(a.rootView, "复制");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectVolumeActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("复制", pick.getStringExtra("title"));
        shadowOf(a).receiveResult(pick, 300001, new Intent().putExtra("folder", target.getPath()));
        // The progress runs over the selection, not over any clipboard.
        assertEquals(1, ((ProgressDialog) ShadowDialog.getLatestDialog()).getMax());
        waitFor(() -> "粘贴完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(dir, "a.jpg").exists() && new File(target, "a.jpg").exists());

        select(grid, "b.jpg", "c.jpg");
        clickMenu(a.rootView, "移动");
        pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("移动", pick.getStringExtra("title"));
        shadowOf(a).receiveResult(pick, 300001, new Intent().putExtra("folder", target.getPath()));
        assertEquals(2, ((ProgressDialog) ShadowDialog.getLatestDialog()).getMax());
        waitFor(() -> "移动完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(dir, "b.jpg").exists());
        assertTrue(new File(target, "b.jpg").exists() && new File(target, "c.jpg").exists());
        assertEquals(3, AlbumCache.getInstance().getFolder(target.getPath()).getItemCount());
        waitFor(() -> grid.albumAdapter.getAllPhotoIds().length == 1);
    }

    @Test
    public void addToAlbumTagsTheSelectionThroughTheAlbumPopup() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        select(grid, "a.jpg", "b.jpg");
        clickMenu(a.rootView, "加入专辑");
        ListView albums = null;
        for (ListView list : find(a.rootView, ListView.class)) {
            if (list.getAdapter() instanceof android.widget.BaseAdapter && ((View) list.getParent()).findViewById(ViewIds.imageView2) != null) {
                albums = list;
            }
        }
        ((View) albums.getParent()).findViewById(ViewIds.imageView2).performClick();
        answer("海边");
        ProgramItem pa = photo(dir, "a.jpg");
        assertTrue(pa.getTags().contains("海边") && photo(dir, "b.jpg").getTags().contains("海边"));
        assertFalse(photo(dir, "c.jpg").hasTags());
        // Tapping the album row again takes the album off both photos.
        clickListItem(albums, "海边"::equals);
        assertFalse(pa.getTags().contains("海边"));
        assertTrue(AlbumCache.getInstance().getSortOrder().hasTag("海边"));
    }

    @Test
    public void detailsListTheFileAndShareHandsTheSelectionOn() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        List<Object> shared = new ArrayList<Object>();
        EventDispatcher.register(48, null, (code, name, data, session) -> shared.add(data));
        select(grid, "b.jpg");
        clickMenu(a.rootView, "分享");
        assertEquals(Arrays.asList(photo(dir, "b.jpg")), ((Map) shared.get(0)).get("photos"));
        clickMenu(a.rootView, "详细信息");
        ListView info = (ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.listView1);
        TextView first = (TextView) info.getAdapter().getView(0, null, info).findViewById(ViewIds.textView1);
        assertTrue(first.getText().toString().contains("b.jpg"));
        assertFalse(grid.albumAdapter.isSelectionMode());
    }

    /** Picks an entry of the sort menu the grid's "排序" button opens. */
    private void sort(PhotoVolumeApplet grid, String label, int icon) throws Exception {
        for (Object b : grid.getChildPages()) {
            if ("排序".equals(((ToolButton) b).getLabel())) {
                ((ToolButton) b).performClick(a.rootView);
            }
        }
        clickListItem(a.getWindow().getDecorView(),
                o -> label.equals(((ToolButton) o).getLabel()) && ((ToolButton) o).getIconRes() == icon);
    }

    private int[] ids(String... names) {
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = photo(dir, names[i]).getId();
        }
        return ids;
    }

    @Test
    public void sortByNameOrdersTheGridAndSortByDateShowsTheDayGrid() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        assertNull(grid.getTopBar());
        sort(grid, "文件名", DrawableIds.down);
        waitFor(() -> Arrays.equals(ids("c.jpg", "b.jpg", "a.jpg"), grid.albumAdapter.getAllPhotoIds()));
        sort(grid, "文件名", DrawableIds.up);
        waitFor(() -> Arrays.equals(ids("a.jpg", "b.jpg", "c.jpg"), grid.albumAdapter.getAllPhotoIds()));
        sort(grid, "拍摄日期", DrawableIds.down);
        assertTrue(grid.albumAdapter.getDelegate() instanceof DayGridAdapter);
        assertEquals("日历", grid.getTopBar().getLabel());
    }
}
