/*
 * Drives the intro and main activities: the intro's progress text and start button, the home
 * pages, back twice to exit, the drawer rows, an image pick for another app, the first-run guide,
 * the more menu and the toolbar buttons. Before each test the storage is mounted and a handler on
 * the exit event records it and throws, so the exit path stops there. home marks the album cache
 * as loaded, builds MainActivity, adds its controller to built and runs the start's delayed posts.
 * release then cancels that handler and destroys each built activity, so none stays on the event
 * bus for the next test.
 */
package com.sylavia.android.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.album.browser.AppFixture;
import com.sylavia.android.MediaTestKit;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.BasePageBrowser;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.views.SideFlingRelativeLayout;
import com.telteria.gallery.together.R;
import com.telteria.gallery.together.TogetherPage;
import com.telteria.gallery.together.activity.InitActivity;
import com.telteria.gallery.together.activity.GroupManagerActivity;
import com.telteria.gallery.together.activity.MainActivity;
import com.telteria.gallery.together.activity.SettingActivity;
import com.telteria.gallery.together.policy.AppSettings;
import com.telteria.resources.ViewIds;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher and the home screen: tabs, side drawer, double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Names of the exit events seen; backTwiceExits polls this list from the test thread because
     * the exit event comes from the exit thread.
     */
    final List<String> exits = new ArrayList<>();
    /**
     * Handle of the exit handler, kept so that release can cancel it after each test.
     */
    EventSession exitGuard;

    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
        // The exit thread ends the process after this event; the test stops it there.
        exitGuard = EventDispatcher.register(1000004, "exit", (c, n, d, s) -> {
            exits.add(n);
            throw new IllegalStateException("exit stopped by the test");
        }, Integer.MIN_VALUE);
    }

    /** The activities a test built; ended after it, so their handlers leave the event bus. */
    static final List<ActivityController<? extends MainActivity>> built = new ArrayList<>();

    @After
    public void release() {
        // Cancelled first, so the next test's @Before registers a fresh handler and this one does
        // not linger.
        exitGuard.cancel();
        for (ActivityController<? extends MainActivity> c : built) {
            c.pause().stop().destroy();
        }
        // built is static, so it must be cleared; otherwise the next test would destroy these
        // controllers again.
        built.clear();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving the clock, so delayed posts
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        // Moves the main looper's clock on by ms, running each post that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** The media is loaded, as the load leaves the cache once the hidden SQL has run. */
    static MainActivity home(Intent intent) throws Exception {
        // The private loadState field is written by reflection so that MainActivity sees the cache
        // as loaded when it is set up.
        Field state = AlbumCache.class.getDeclaredField("loadState");
        state.setAccessible(true);
        state.setInt(AlbumCache.getInstance(), 40);
        // setup takes the activity through create, start and resume before the delayed steps are
        // run.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        built.add(c);
        // past the start's delayed steps (the drawer closes 150 ms after the first page loads)
        idleFor(200);
        return c.get();
    }

    @Test
    public void launcherStartsTheHomeScreenOnReady() throws Exception {
        ActivityController<InitActivity> intro = Robolectric.buildActivity(InitActivity.class).setup();
        InitActivity init = intro.get();
        idle();
        TextView start = init.findViewById(R.id.startButton);
        android.support.v4.view.ViewPager pager = init.findViewById(R.id.viewPager);
        // Only on the last page (index 2) do the button and the third indicator show, so page 1
        // must keep the button hidden.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2); // the last intro page shows the button and its indicator
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(((android.view.ViewGroup) init.findViewById(R.id.indicatorLayout)).getChildAt(2).isSelected());
        // The intro shows the text of a loading event on the start button once the main looper has
        // run; a ready event then swaps in the start label.
        EventDispatcher.dispatch(1, "loading", "正在分析 3/10");
        idle();
        assertEquals("正在分析 3/10", start.getText().toString());
        EventDispatcher.dispatch(1, "ready", null);
        idle();
        assertEquals("开始使用", start.getText().toString());
        start.performClick();
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());
        // The intro is destroyed first; the wait after it keeps the failure toast from the
        // background load out of the next test.
        intro.pause().stop().destroy();
        // The load the intro began stops at the hidden SQL with a message, kept from the next test.
        MediaTestKit.waitFor(false, () -> "抱歉，加载数据失败，即将退出".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeShowsTheTimelineAndTogetherTabs() throws Exception {
        MainActivity main = home(null);
        // The browser's page list is private, so it is read by reflection to count the tabs.
        Field f = BasePageBrowser.class.getDeclaredField("pages");
        f.setAccessible(true);
        List<?> pages = (List<?>) f.get(main.getBrowser());
        assertEquals(2, pages.size());
        assertEquals("album://timeline", ((BasePage) pages.get(0)).getUrl());
        // The string is only the assertion message; the check is that the second page is a
        // TogetherPage.
        assertTrue("together://see", pages.get(1) instanceof TogetherPage);

    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = home(null);
        main.onBackPressed();
        idle();
        // The first back press only shows a toast and leaves the screen open; the second one
        // finishes it.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The exit event comes from another thread, so its arrival is polled for up to five
        // seconds.
        long end = System.currentTimeMillis() + 5000;
        while (exits.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The list's text "[exit]" means exactly one exit event, named "exit", was seen.
        assertEquals("[exit]", exits.toString());
    }

    /** All views under root of the given type. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        // Depth-first in child order, with each parent before its children, so the result keeps
        // the order of the view tree.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((android.view.ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static void tap(View row) {
        // A down and an up at the same point, 50 ms apart, count as a tap rather than a long press
        // or a scroll; idle then runs the click it posts.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        MainActivity main = home(null);
        // The toolbar's home button opens the side drawer; idle lets the list lay out its rows.
        main.findViewById(ViewIds.home).performClick();
        idle();
        ListView drawer = main.getWindow().getDecorView().findViewById(R.id.side_panel_list);
        assertEquals(5, drawer.getChildCount());
        assertEquals("专辑", ((TextView) drawer.getChildAt(1).findViewById(R.id.item_title)).getText().toString());

        tap(drawer.getChildAt(1));
        Intent albums = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), albums.getComponent().getClassName());
        // The album row restarts MainActivity with app set to 1; building that intent must give a
        // screen that is not the root and that opens on the album list.
        assertEquals(1, albums.getIntExtra("app", -1));
        MainActivity screen = home(albums);
        assertTrue(!screen.isRoot());
        assertEquals("albums://photos", screen.getBrowser().currentPage().getUrl());

        // The drawer of the first screen is still usable after the second screen is built; its row
        // 4 opens the settings.
        tap(drawer.getChildAt(4));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startedToGetAnImageATapInAFolderReturnsThePhoto() throws Exception {
        File dir = AppFixture.photos(new File(AppFixture.start(), "DCIM/trip"), "c.png");
        AppFixture.load(dir);
        MainActivity main = home(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        // The manifest must also resolve ACTION_PICK for the image directory type to MainActivity,
        // not only ACTION_GET_CONTENT.
        assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image"), 0).activityInfo.name);
        main.findViewById(ViewIds.home).performClick();
        idle();
        // Row 0 starts the gallery screen, which home builds from the intent that main started.
        tap(((ListView) main.getWindow().getDecorView().findViewById(R.id.side_panel_list)).getChildAt(0)); // 图库
        MainActivity gallery = home(shadowOf(main).getNextStartedActivity());
        AppFixture.waitFor(() -> AppFixture.titles(gallery.getBrowser().currentPage()).contains("trip"));
        AppFixture.open(gallery.getBrowser().currentPage(), "trip");
        // The grid must hold items before the tap, or the tap would find no photo to touch.
        AppFixture.waitFor(() -> gallery.getBrowser().currentPage() instanceof PhotoVolumeApplet
                && ((PhotoVolumeApplet) gallery.getBrowser().currentPage()).getSelectedItems() != null
                && AppFixture.grid(gallery.getBrowser().currentPage()).getCount() > 0);
        AppFixture.touchPhoto(gallery.getBrowser().currentPage(), AppFixture.photo(dir, "c.png"), false);
        // The result goes to main, the activity that got ACTION_GET_CONTENT, even though the tap
        // happened in gallery; then both finish.
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        // The type follows the file's extension, so c.png gives image/png.
        assertEquals("image/png", shadowOf(main).getResultIntent().getType());
        assertEquals(Uri.fromFile(new File(dir, "c.png")), shadowOf(main).getResultIntent().getData());
        assertTrue(main.isFinishing() && gallery.isFinishing());
    }

    /** The first-run guide laid over the main screen, or null. */
    static View guide(MainActivity main) {
        for (View v : views(main.findViewById(android.R.id.content), View.class)) {
            // The guide has no id to find it by, so it is matched by its exact background colour.
            if (v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == 0xcc000000) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void firstRunGuideShowsUntilTapped() throws Exception {
        View guide = guide(home(null));
        android.view.ViewGroup parent = (android.view.ViewGroup) guide.getParent();
        guide.performClick();
        // An index of -1 means the tap removed the guide from its parent.
        assertEquals(-1, parent.indexOfChild(guide));
        // The settings are reloaded so the dismissal is read back from storage; then a new home
        // screen must show no guide.
        AppSettings.getInstance().loadSettings(); // as the next start reads it
        assertEquals(null, guide(home(null)));
    }

    @Test
    public void moreMenuOffersRating() throws Exception {
        MainActivity main = home(null);
        // Listing the ListViews before and after the click and removing the old ones leaves only
        // the menu that the click added.
        List<ListView> before = views(main.findViewById(android.R.id.content), ListView.class);
        main.findViewById(ViewIds.more).performClick();
        List<ListView> menus = views(main.findViewById(android.R.id.content), ListView.class);
        menus.removeAll(before);
        ListView menu = menus.get(0);
        // The rating entry is the menu's last item.
        int last = menu.getAdapter().getCount() - 1;
        menu.performItemClick(menu.getAdapter().getView(last, null, menu), last, 0);
        // Without this wait the menu's back-key handler would still be active when the next
        // activity is checked.
        idleFor(1000); // the menu's hide animation ends, and with it its back-key handler
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The rating is offered through a chooser; its title and the market link of the wrapped
        // intent are checked.
        assertEquals("打分支持", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("market://details?id=com.privatia",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
    }

    @Test
    public void toolbarButtons() throws Exception {
        MainActivity main = home(null);
        main.findViewById(R.id.right_btn).performClick();
        assertEquals("即将开放", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btn_upgrade_db).performClick();
        idle();
        // The root view is a SideFlingRelativeLayout; btn_upgrade_db makes it show, which the
        // message names as the day list.
        assertTrue("the day list", ((SideFlingRelativeLayout) main.getRootView()).isShowing());
        main.findViewById(R.id.left_btn).performClick();
        // The left button's page switch only completes after the looper clock has moved on, so the
        // wait comes before the page check.
        idleFor(1000);
        assertTrue(main.getBrowser().currentPage() instanceof TogetherPage);
        main.findViewById(R.id.btn_share).performClick();
        assertEquals(GroupManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
