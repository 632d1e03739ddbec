/*
 * Robolectric tests that drive a folder's photo grid the way a user would. Each test opens the
 * folder list screen, taps a folder tile, then works thumbnails, tool bar buttons, sort menu
 * entries, calendar cells and day headers through the AppFixture helpers. It then checks the files
 * on disk, the album cache, and the intents, dialogs, toasts and events that result. model builds
 * fresh storage with three 8x8 pictures and registers them as the scan would. Every test reaches
 * openGrid, directly or through dayGrid, which creates the screen that close tears down; dayGrid
 * also replaces dir with a folder of dated photos sorted into the day grid.
 */
package com.sylavia.a.a.a.move;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.sylavia.album.browser.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.*;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.dalnetix.gallery2.app.Gallery3;
import com.sylavia.android.activity.SelectVolumeActivity;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.views.adapter.DayGridAdapter;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.ChineseCalendar;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.CalendarView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/**
 * The photo grid of a folder (PhotoVolumeApplet): viewer, selection mode and its actions, sort and
 * day view, calendar, day notes and day share.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {
    /**
     * Storage root returned by start; copy and move targets are made under it.
     */
    private File root;
    /**
     * Folder whose photos the helpers look up by name; dayGrid points it at a different folder.
     */
    private File dir;
    /**
     * Cache entry that load registered for the original folder, read back after a restore.
     */
    private CacheDirectory folder;
    private ActivityController<SelectVolumeActivity> screen;
    private SelectVolumeActivity a;

    @Before
    public void model() throws Exception {
        root = start();
        dir = photos(new File(root, "DCIM/trip"), "a", "b", "c.png");
        // Registers the files in the album cache before any screen exists, so the folder list can
        // show a "trip" tile.
        folder = load(dir);
    }

    /** Screens of earlier tests leave the event bus, as they do on a device. */
    @After
    public void close() {
        // Relies on openGrid having assigned screen, which every test does before it ends.
        screen.pause().stop().destroy();
    }

    /** The folder list screen, with the folder opened as a tap on its tile opens it. */
    private PhotoVolumeApplet openGrid(String name) throws Exception {
        // setup() runs the activity through create, start and resume, so its page browser exists
        // once the first looper turns run.
        screen = Robolectric.buildActivity(SelectVolumeActivity.class, new Intent().putExtra("title", "图库")).setup();
        a = screen.get();
        // The folder tile appears only after background loading posts back, so this polls until
        // the current page lists the name.
        waitFor(() -> page() != null && titles(page()).contains(name));
        open(page(), name);
        return ready();
    }

    private BasePage page() {
        // The browser field stays null until the activity builds it, so null is returned instead
        // of failing while waitFor polls.
        return browser(a) == null ? null : browser(a).currentPage();
    }

    private PhotoVolumeApplet ready() throws Exception {
        // Waits for a non-empty adapter, not just the page, because touchPhoto looks up thumbnail
        // positions in getAllPhotoIds.
        waitFor(() -> page() instanceof PhotoVolumeApplet && ((PhotoVolumeApplet) page()).albumAdapter != null
                && ((PhotoVolumeApplet) page()).albumAdapter.getCount() > 0);
        return (PhotoVolumeApplet) page();
    }

    /**
     * The first photo gets a long press, which starts selection mode. Later plain taps only toggle
     * photos into the selection once the mode is on.
     */
    private void select(PhotoVolumeApplet grid, String first, String... more) {
        touchPhoto(grid, photo(dir, first), true);
        for (String name : more) {
            touchPhoto(grid, photo(dir, name), false);
        }
    }

    @Test
    public void aTapOpensTheViewerOnTheFolderPhotos() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        // A plain tap outside selection mode starts the viewer rather than selecting.
        touchPhoto(grid, photo(dir, "b.jpg"), false);
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(Gallery3.class.getName(), viewer.getComponent().getClassName());
        assertEquals("trip", viewer.getStringExtra("title"));
        int[] photos = viewer.getIntArrayExtra("photos");
        assertArrayEquals(grid.albumAdapter.getAllPhotoIds(), photos);
        // seq indexes the photos array, so photos[seq] must be b.jpg's id for the viewer to open
        // on the tapped photo.
        assertEquals(photo(dir, "b.jpg").getId(), photos[viewer.getIntExtra("seq", -1)]);
    }

    @Test
    public void longPressStartsSelectionWhoseActionsShareAndBackEndsIt() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        select(grid, "a.jpg", "b.jpg");
        assertEquals("已选择 2 张", grid.titleView.getText().toString());
        // Not for a plain folder: restore, album removal, cover; nor, for two, single-photo actions.
        assertEquals(Arrays.asList("删除", "分享", "加入专辑", "复制", "移动", "修复拍摄时间地点"), toolBar(a.rootView));
        // The round bar is laid out as tall as it is drawn.
        View bar = find(a.rootView, com.sylavia.sdk.views.ToolMenuView.class).get(0);
        // DisplayUtil.dp converts 60 dp to pixels, so the check holds at any screen density.
        assertEquals(DisplayUtil.dp(60), bar.getLayoutParams().height);
        List<Object> shared = new ArrayList<Object>();
        // Collects every payload dispatched under code 48 so the share button's data can be
        // inspected afterwards.
        EventDispatcher.register(48, null, (code, name, data, session) -> !shared.add(data));
        clickToolBar(a.rootView, "分享");
        // Compared as sets, because the order of the selected photos is not fixed.
        assertEquals(new HashSet(Arrays.asList(photo(dir, "a.jpg"), photo(dir, "b.jpg"))),
                new HashSet((List) ((Map) shared.get(0)).get("photos")));
        // Back leaves selection mode and clears the selection without finishing the activity.
        a.onBackPressed();
        assertFalse(grid.albumAdapter.isSelectionMode());
        assertTrue(grid.getSelectedItems().isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void deleteRemovesFilesAndRecycledPhotosComeBackFromTheRecycleBin() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        select(grid, "a.jpg");
        clickToolBar(a.rootView, "删除");
        assertEquals("确定删除选中的 1 张照片吗？", alertMessage());
        // The positive button deletes outright: the file goes from disk and the grid drops to two
        // photos.
        press(BUTTON_POSITIVE);
        waitFor(() -> grid.albumAdapter.getAllPhotoIds().length == 2);
        assertFalse(new File(dir, "a.jpg").exists());
        assertFalse(grid.albumAdapter.isSelectionMode());

        select(grid, "c.png");
        clickToolBar(a.rootView, "删除");
        // The neutral button recycles instead: c.png stays on disk but leaves the grid, so one
        // photo (b.jpg) remains.
        press(BUTTON_NEUTRAL);
        assertEquals("照片已放入回收站", ShadowToast.getTextOfLatestToast());
        waitFor(() -> grid.albumAdapter.getAllPhotoIds().length == 1);
        assertTrue(new File(dir, "c.png").exists());
        // Opens the recycle bin page by URI and shows it in the same browser, as the drawer would.
        BasePage bin = PageRouter.createPage("albums://recycle");
        browser(a).onPageShown(bin);
        waitFor(() -> page() == bin && titles(bin).contains("trip"));
        open(bin, "trip");
        PhotoVolumeApplet recycled = ready();
        // Only c.png is in the bin, because a.jpg was deleted rather than recycled.
        assertArrayEquals(new int[] {photo(dir, "c.png").getId()}, recycled.albumAdapter.getAllPhotoIds());
        select(recycled, "c.png");
        clickToolBar(a.rootView, "恢复");
        assertEquals("确定恢复选中的 1 张照片吗？", alertMessage());
        press(BUTTON_POSITIVE);
        // Restoring c.png brings the folder back to two items, b.jpg and c.png.
        waitFor(() -> folder.getItemCount() == 2);
        assertNull(folder.createRecycled());
    }

    @Test
    public void copyAndMoveGoToTheFolderPickedInTheVolumePicker() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        File target = new File(root, "Pictures/best");
        select(grid, "a.jpg");
        clickToolBar(a.rootView, "复制");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectVolumeActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("复制", pick.getStringExtra("title"));
        // Hands the picked folder back as if the picker activity had returned it for the request
        // the copy started.
        shadowOf(a).receiveResult(pick, 300001, new Intent().putExtra("folder", target.getPath()));
        // The progress runs over the selection, not over any clipboard.
        assertEquals(1, ((ProgressDialog) ShadowDialog.getLatestDialog()).getMax());
        waitFor(() -> "粘贴完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(dir, "a.jpg").exists() && new File(target, "a.jpg").exists());

        select(grid, "b.jpg", "c.png");
        clickToolBar(a.rootView, "移动");
        pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("移动", pick.getStringExtra("title"));
        shadowOf(a).receiveResult(pick, 300001, new Intent().putExtra("folder", target.getPath()));
        assertEquals(2, ((ProgressDialog) ShadowDialog.getLatestDialog()).getMax());
        waitFor(() -> "移动完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(dir, "b.jpg").exists());
        assertTrue(new File(target, "b.jpg").exists() && new File(target, "c.png").exists());
        // The target then holds three photos: a.jpg copied, b.jpg and c.png moved.
        assertEquals(3, AlbumCache.getInstance().getFolder(target.getPath()).getItemCount());
        // Only a.jpg is left in the source grid, because the copy kept it and the move took the
        // other two.
        waitFor(() -> grid.albumAdapter.getAllPhotoIds().length == 1);
    }

    @Test
    public void addToAlbumTagsTheSelectionThroughTheAlbumPopup() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        select(grid, "a.jpg", "b.jpg");
        clickToolBar(a.rootView, "加入专辑");
        View popup = null;
        // Keeps the last list whose adapter is a PhotoAlbumAdapter; its parent is the popup view.
        for (ListView list : find(a.getWindow().getDecorView(), ListView.class)) {
            popup = list.getAdapter().getClass().getSimpleName().equals("PhotoAlbumAdapter") ? (View) list.getParent() : popup;
        }
        // Opens the input dialog that answer fills with the new album name, which is tagged on
        // both selected photos.
        popup.findViewById(com.telteria.resources.ViewIds.imageView2).performClick();
        answer("海岛");
        assertTrue(photo(dir, "a.jpg").getTags().contains("海岛") && photo(dir, "b.jpg").getTags().contains("海岛"));
        assertFalse(photo(dir, "c.png").hasTags());
        // Tapping the album's row again takes it off both photos.
        clickListItem(popup, "海岛", 0);
        assertFalse(photo(dir, "a.jpg").getTags().contains("海岛"));
        // Removing the tag from the photos leaves the album name known to the sort order.
        assertTrue(AlbumCache.getInstance().getSortOrder().hasTag("海岛"));
    }

    /** Picks an entry of the menu of the grid's "排序" button (dates down first, names up first). */
    private void sort(PhotoVolumeApplet grid, String label, int nth) {
        pageMenu(grid, "排序", a.rootView);
        // nth picks among rows with the same label; for "文件名", index 0 is ascending and 1
        // descending.
        clickListItem(a.rootView, label, nth);
    }

    /**
     * Maps file names in dir to photo ids, in the order given, for comparison with the adapter's
     * order.
     */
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
        // A plain grid has no top bar; sorting by date adds the "日历" bar.
        assertNull(grid.getTopBar());
        sort(grid, "文件名", 1);
        // The descending name sort gives c.png, b.jpg, a.jpg; the ascending one reverses it.
        waitFor(() -> Arrays.equals(ids("c.png", "b.jpg", "a.jpg"), grid.albumAdapter.getAllPhotoIds()));
        sort(grid, "文件名", 0);
        waitFor(() -> Arrays.equals(ids("a.jpg", "b.jpg", "c.png"), grid.albumAdapter.getAllPhotoIds()));
        sort(grid, "拍摄日期", 0);
        assertTrue(grid.albumAdapter.getDelegate() instanceof DayGridAdapter);
        assertEquals("日历", grid.getTopBar().getLabel());
    }

    /** A folder of three March 2024 photos, shown as the day grid (by date, newest first). */
    private PhotoVolumeApplet dayGrid() throws Exception {
        // Drops the trip folder from the cache so the list screen offers the new folder instead;
        // dir now points at cal.
        AlbumCache.getInstance().deleteFolder(dir.getPath());
        // Three photos on three days: 3 March, 20 March and 21 March 2024.
        dir = photos(new File(root, "Pictures/cal"), "d1@2024:03:03 10:00:00", "d2@2024:03:20 10:00:00",
                "d3@2024:03:21 09:00:00");
        load(dir);
        PhotoVolumeApplet grid = openGrid("cal");
        // The finger on the sort menu leaves no selection that would scroll the grid to its end.
        touchMode(grid);
        sort(grid, "拍摄日期", 0);
        // One subset per day, so a size of 3 shows all three days have been grouped.
        waitFor(() -> grid.albumAdapter.getSubsetMap() != null && grid.albumAdapter.getSubsetMap().size() == 3);
        return grid;
    }

    private static void touch(View v, float x, float y, int... actions) {
        for (int action : actions) {
            // Each ACTION_MOVE shifts x right by 200 px and later events keep that shift. From x =
            // 20 the down is at 20, and the move and up are at 220, which is the slide that
            // reveals a header's actions.
            x += action == MotionEvent.ACTION_MOVE ? 200 : 0;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    /** A finger on the screen puts it in touch mode, where the grid jumps by its first row. */
    private static void touchMode(PhotoVolumeApplet grid) throws Exception {
        // getViewRootImpl and ensureTouchMode are framework methods outside the public API, so
        // both are reached by reflection.
        Object window = View.class.getMethod("getViewRootImpl").invoke(grid.listView);
        Method touchMode = window.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
        touchMode.setAccessible(true);
        touchMode.invoke(window, true);
    }

    /** The first row the grid shows when it is 60 px tall (the three days fit the screen). */
    private static int firstRow(PhotoVolumeApplet grid) {
        // Measuring and laying out at 320x60 px makes the list settle its visible rows, so
        // getFirstVisiblePosition reflects any pending jump.
        grid.listView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        grid.listView.layout(0, 0, 320, 60);
        return grid.listView.getFirstVisiblePosition();
    }

    @Test
    public void theCalendarJumpsTheDayGridToATappedDayWithPhotos() throws Exception {
        PhotoVolumeApplet grid = dayGrid();
        List<View> shown = new ArrayList<View>();
        // Captures the view dispatched with code 29 and name "show", which is the calendar panel.
        EventDispatcher.register(29, "show", (code, name, data, session) -> !shown.add((View) data));
        grid.getTopBar().performClick(a.rootView);
        // Two frames of the screen, with the calendar panel in its bottom drawer, then its drawing.
        View decor = a.getWindow().getDecorView();
        // Two passes are needed because the drawer's layout depends on the first pass.
        for (int i = 0; i < 2; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(DisplayUtil.screenHeight, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        CalendarView march = find(shown.get(0), CalendarView.class).get(0);
        // The calendar is drawn once before it is touched.
        march.draw(new Canvas(Bitmap.createBitmap(march.getWidth(), march.getHeight(), Bitmap.Config.ARGB_8888)));
        touchMode(grid);
        int before = firstRow(grid);
        // March 2024 starts on a Friday: in the Monday-first grid the 22nd (no photos) is row 3,
        // column 4, the 20th column 2.
        float cell = DisplayUtil.screenWidth / 7f;
        float row3 = DisplayUtil.dp2px(4) + DisplayUtil.dp2px(30) * 5.5f;
        touch(march, cell * 4.5f, row3, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        // The 22nd has no photos, so the tap leaves the grid where it was.
        assertEquals(before, firstRow(grid));
        touch(march, cell * 2.5f, row3, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        // GregorianCalendar months count from 0, so month 2 is March.
        int day = grid.albumAdapter.positionForDate(new GregorianCalendar(2024, 2, 20).getTime());
        // Shows that the jump actually moves the grid.
        assertNotEquals(before, day);
        assertEquals(day, firstRow(grid));
    }

    @Test
    public void aDayOfTheDayListPanelJumpsTheDayGridToIt() throws Exception {
        PhotoVolumeApplet grid = dayGrid();
        List<View> shown = new ArrayList<View>();
        // Captures the panel view dispatched with code 45 after code 44 asks for it.
        EventDispatcher.register(45, null, (code, name, data, session) -> !shown.add((View) data));
        // As the day list button of the home screen asks for the panel.
        EventDispatcher.dispatch(44, null, null);
        touchMode(grid);
        int before = firstRow(grid);
        ListView days = find(shown.get(0), ListView.class).get(0);
        // The day list runs newest first (3.21, 3.20, 3.03), so row 1 is 20 March.
        View row = days.getAdapter().getView(1, null, days);
        assertEquals("3.20", ((TextView) row.findViewById(com.telteria.resources.ViewIds.textView1)).getText().toString());
        days.performItemClick(row, 1, 1);
        int day = grid.albumAdapter.positionForDate(new GregorianCalendar(2024, 2, 20).getTime());
        assertNotEquals(before, day);
        assertEquals(day, firstRow(grid));
    }

    @Test
    public void aTapOnADayHeaderWritesTheDayNoteOfAtMost40Characters() throws Exception {
        PhotoVolumeApplet grid = dayGrid();
        // Row 0 of the day grid is the header of the newest day, 21 March.
        View header = grid((BasePage) grid).getView(0, null, grid.listView);
        // Gives the header a size so touch coordinates fall inside it.
        header.layout(0, 0, 320, 60);
        // Slide to reveal the day actions, then tap the row part: the note of the newest day.
        touch(header, 20, 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        touch(header, 20, 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        // The note is "生日快乐" eleven times, 44 characters, so storing it must cut it to its first
        // 40.
        String note = "生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐生日快乐";
        answer(note);
        // Day notes are stored under the day index of 21 March, cast to int.
        int key = (int) ChineseCalendar.dateToDayIndex(new GregorianCalendar(2024, 2, 21).getTime());
        assertEquals(note.substring(0, 40), AlbumCache.getInstance().getVolumeName(key));
    }

    @Test
    public void repairReadsTheCaptureDateAndPlaceAgainAndThePlaceOpensTheMap() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        // The thumbnail row reads the file's facts before it loads the thumbnail.
        waitFor(() -> photo(dir, "a.jpg").getResource() != null);
        // Date and place written after the grid read the file, as a camera app may add them.
        ExifInterface exif = new ExifInterface(new File(dir, "a.jpg").getPath());
        // EXIF datetime uses colons in the date; the month 05 becomes GregorianCalendar month 4
        // below.
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2023:05:01 08:30:00");
        // 31 degrees 15 minutes north is 31 + 15/60 = 31.25; the longitude 121 degrees 30 minutes
        // east is 121.5.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "31/1,15/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "121/1,30/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        select(grid, "a.jpg");
        // Before the repair the photo has no place, so no map action is offered.
        assertFalse(toolBar(a.rootView).contains("在地图中查看"));
        clickToolBar(a.rootView, "修复拍摄时间地点");
        waitFor(() -> "修复完成".equals(ShadowToast.getTextOfLatestToast()));
        ProgramItem p = photo(dir, "a.jpg");
        assertEquals(new GregorianCalendar(2023, 4, 1, 8, 30).getTime(), p.date);
        assertEquals(31.25, p.getLatitude(), 0.001);
        assertFalse(grid.albumAdapter.isSelectionMode());

        select(grid, "a.jpg");
        clickToolBar(a.rootView, "在地图中查看");
        // The started activity carries the real intent in EXTRA_INTENT, as a chooser does.
        Intent map = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI prints both coordinates with six decimals and puts the capture date in the
        // query label.
        assertTrue(map.getData().toString().startsWith("geo:31.250000,121.500000?q=(2023.5.1)"));
    }

    @Test
    public void setAsHandsThePhotoToOtherAppsAndDetailsListItsFacts() throws Exception {
        PhotoVolumeApplet grid = openGrid("trip");
        select(grid, "c.png");
        clickToolBar(a.rootView, "图片设为...");
        // Set-as is passed on in EXTRA_INTENT as an ATTACH_DATA intent on the photo's file URI.
        Intent setAs = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(new File(dir, "c.png")), setAs.getData());
        // The place row would come from the media database, which the hidden SQL keeps closed.
        clickToolBar(a.rootView, "详细信息");
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("详细信息", shadowOf(details).getTitle());
        List<String> rows = new ArrayList<String>();
        ListView list = find(details.getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(com.telteria.resources.ViewIds.textView1)).getText().toString());
        }
        // The fixture pictures are 8x8, which is 64 pixels and shows as 0.0MP.
        assertTrue(rows.containsAll(Arrays.asList("文件名 : c.png", "路径 : " + dir.getPath(), "尺寸 : 8x8( 0.0MP)")));
        // Opening the details ends selection mode.
        assertFalse(grid.albumAdapter.isSelectionMode());
    }

    @Test
    public void theShareActionOfADayHeaderOffersThatDaysPhotos() throws Exception {
        PhotoVolumeApplet grid = dayGrid();
        // The home screen (together MainActivity) passes event 46 on as the group share 48.
        List<Object> shared = new ArrayList<Object>();
        EventDispatcher.register(46, null, (code, name, data, session) -> !shared.add(data));
        View header = grid((BasePage) grid).getView(0, null, grid.listView);
        header.layout(0, 0, 320, 60);
        // Slide to reveal the share square at the right end, then tap it.
        touch(header, 20, 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        // x = 300 falls near the right end of the 320 px header, where the share square is
        // revealed.
        touch(header, 300, 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        // Header 0 is 21 March, whose only photo is d3.jpg.
        assertEquals(Arrays.asList(photo(dir, "d3.jpg")), new ArrayList((Collection) ((Map) shared.get(0)).get("photos")));
    }
}
