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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.android.activity.SelectVolumeActivity;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.android.views.adapter.DayGridAdapter;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.ChineseCalendar;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.CalendarView;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The photo grid of a folder (PhotoVolumeApplet) with selection mode and its actions. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {
    private File root;
    private File dir;
    private CacheDirectory folder;
    private SelectVolumeActivity a;
    private ActivityController<SelectVolumeActivity> screen;

    @Before
    public void model() throws Exception {
        root = start();
        dir = photos(new File(root, "DCIM/trip"), "a", "b", "c");
        folder = load(dir);
    }

    /** Screens of earlier tests leave the event bus, as they do on a device. */
    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** The folder list screen, with the folder opened as a tap on its tile opens it. */
    private PhotoVolumeApplet openGrid(String name) throws Exception {
        screen = Robolectric.buildActivity(SelectVolumeActivity.class, new Intent().putExtra("title", "图库"));
        a = screen.setup().get();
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
        for (ListView list : find(a.getWindow().getDecorView(), ListView.class)) {
            if (list.getAdapter().getClass().getSimpleName().equals("PhotoAlbumAdapter")) {
                albums = list;
            }
        }
        ((View) albums.getParent()).findViewById(ViewIds.imageView2).performClick();
        answer("海边");
        ProgramItem pa = photo(dir, "a.jpg");
        assertTrue(pa.getTags().contains("海边") && photo(dir, "b.jpg").getTags().contains("海边"));
        assertFalse(photo(dir, "c.jpg").hasTags());
        // Tapping the album row again takes the album off both photos.
        clickListItem(albums, "海边", 0);
        assertFalse(pa.getTags().contains("海边"));
        assertTrue(AlbumCache.getInstance().getSortOrder().hasTag("海边"));
    }

    @Test
    public void shareHandsTheSelectionToTheShareMenu() throws Exception {
        // "详细信息" is left out: its dialog reads the place from the media database.
        PhotoVolumeApplet grid = openGrid("trip");
        List<Object> shared = new ArrayList<Object>();
        EventDispatcher.register(48, null, (code, name, data, session) -> !shared.add(data));
        select(grid, "b.jpg");
        clickMenu(a.rootView, "分享");
        assertEquals(Arrays.asList(photo(dir, "b.jpg")), ((Map) shared.get(0)).get("photos"));
    }

    /** Picks an entry of the sort menu the grid's "排序" button opens (down before up, but name up first). */
    private void sort(PhotoVolumeApplet grid, String label, int nth) throws Exception {
        for (Object b : grid.getChildPages()) {
            if ("排序".equals(((ToolButton) b).getLabel())) {
                ((ToolButton) b).performClick(a.rootView);
            }
        }
        clickListItem(a.rootView, label, nth);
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
        sort(grid, "文件名", 1);
        waitFor(() -> Arrays.equals(ids("c.jpg", "b.jpg", "a.jpg"), grid.albumAdapter.getAllPhotoIds()));
        sort(grid, "文件名", 0);
        waitFor(() -> Arrays.equals(ids("a.jpg", "b.jpg", "c.jpg"), grid.albumAdapter.getAllPhotoIds()));
        sort(grid, "拍摄日期", 0);
        assertTrue(grid.albumAdapter.getDelegate() instanceof DayGridAdapter);
        assertEquals("日历", grid.getTopBar().getLabel());
    }

    /** A folder of three March 2024 photos, shown as the day grid (sorted by date, newest first). */
    private PhotoVolumeApplet dayGrid() throws Exception {
        AlbumCache.getInstance().deleteFolder(dir.getPath());
        dir = photos(new File(root, "Pictures/cal"), "d1@2024:03:03 10:00:00", "d2@2024:03:20 10:00:00",
                "d3@2024:03:21 09:00:00");
        load(dir);
        PhotoVolumeApplet grid = openGrid("cal");
        sort(grid, "拍摄日期", 0);
        waitFor(() -> grid.albumAdapter.getSubsetMap() != null && grid.albumAdapter.getSubsetMap().size() == 3);
        return grid;
    }

    private static void touch(View v, float x, float y, int... actions) {
        for (int action : actions) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_MOVE ? x + 200 : x, y, 0));
            x = action == MotionEvent.ACTION_MOVE ? x + 200 : x;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCalendarJumpsTheDayGridToATappedDayWithPhotos() throws Exception {
        PhotoVolumeApplet grid = dayGrid();
        List<View> shown = new ArrayList<View>();
        EventDispatcher.register(29, "show", (code, name, data, session) -> !shown.add((View) data));
        grid.getTopBar().performClick(a.rootView);
        View panel = shown.get(0);
        // One frame of the screen, with the calendar panel in its bottom drawer.
        View decor = a.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(DisplayUtil.screenHeight, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        CalendarView march = find(panel, CalendarView.class).get(0);
        // March 2024 starts on a Friday: the 20th is row 3, column 2 of the Monday-first grid, the
        // 22nd (no photos) column 4.
        float cell = DisplayUtil.screenWidth / 7f;
        float row3 = DisplayUtil.dp2px(4) + DisplayUtil.dp2px(30) * 5.5f;
        int before = grid.listView.getSelectedItemPosition();
        touch(march, cell * 4.5f, row3, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertEquals(before, grid.listView.getSelectedItemPosition());
        touch(march, cell * 2.5f, row3, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        int day = grid.albumAdapter.positionForDate(new GregorianCalendar(2024, 2, 20).getTime());
        assertNotEquals(before, day);
        assertEquals(day, grid.listView.getSelectedItemPosition());
    }

    @Test
    public void aTapOnADayHeaderWritesTheDayNoteOfAtMost40Characters() throws Exception {
        PhotoVolumeApplet grid = dayGrid();
        ListAdapter rows = ((HeaderViewListAdapter) grid.listView.getAdapter()).getWrappedAdapter();
        View header = rows.getView(0, null, grid.listView);
        header.layout(0, 0, 320, 60);
        // Slide to reveal the day actions, then tap the row part: the note of the newest day.
        touch(header, 20, 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        touch(header, 20, 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        String note = "生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐";
        answer(note);
        int key = (int) ChineseCalendar.dateToDayIndex(new GregorianCalendar(2024, 2, 21).getTime());
        assertEquals(note.substring(0, 40), AlbumCache.getInstance().getVolumeName(key));
    }
}
