/*
 * Drives the custom views on a Robolectric activity: the ToolMenuView toolbar with its overflow
 * menu, the ExtraMenuPopup placed against an anchor view, and the ScrollLayout pager fed by a
 * PageSource. Touches are built as MotionEvent sequences, and animations and delayed callbacks run
 * only when the tests advance the main looper through idle. Each test records button clicks,
 * selections and back presses that reach the activity handler into one list, then asserts on the
 * whole sequence. A back handler registered at priority 1 runs only when no view consumed the
 * press. The bus holding it is cleared after each test.
 */
package com.sylavia.sdk.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.DisplayUtil;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.ViewIds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * Shared by the button lambdas, the popup override and the activity back handler, so its order
     * shows which ran and when.
     */
    private final List<String> clicks = new ArrayList<>();
    /**
     * The activity back handler is registered on this bus, so clearing it after each test removes
     * that handler.
     */
    private final EventBus bus = new EventBus();
    private RelativeLayout root;

    @Before
    public void openActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RelativeLayout(activity);
        activity.setContentView(root);
        // Stands for the activity's back handling. Priority 1 puts it right after the menus' own
        // handlers (newer ones of equal priority run first), before any other test's leftovers.
        EventDispatcher.register(1000003, "onBackPressed", (code, name, data, session) -> clicks.add("activity back"),
                1, bus);
    }

    @After
    public void clearBus() {
        bus.clear();
    }

    /**
     * Advances the main looper's clock by ms, running animation steps and delayed callbacks that
     * fall due within that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void back() {
        // Fires the event code and name the activity back handler is registered for, so handlers
        // run in priority order until one consumes it.
        EventDispatcher.dispatch(1000003, "onBackPressed", null);
    }

    /**
     * Builds n buttons labelled by index, each adding its own label to clicks; the label is held
     * in a final local so the lambda can capture it.
     */
    private List<ToolButton> buttons(int n) {
        List<ToolButton> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            final String label = "按钮" + i;
            list.add(new ToolButton(label, DrawableIds.more2, v -> clicks.add(label)));
        }
        return list;
    }

    /**
     * Sends a down at from, then moves evenly spaced 10 ms apart, then an up at to 50 ms after the
     * down, all at y 10. With moves 0 the loop does not run and this is a tap; with from 250, to
     * 100 and moves 4, the moves land at 212.5, 175, 137.5 and 100.
     */
    private static void touch(View view, float from, float to, int moves) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        for (int i = 1; i <= moves; i++) {
            float x = from + (to - from) * i / moves;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void toolbarRunsThePressedButtonsClickAndItsOverflowMenuOpensAndCloses() {
        ToolMenuView bar = new ToolMenuView(root.getContext(), root);
        // maxItems slots fit across the bar, so max+2 buttons cannot all show and some go to the
        // overflow menu.
        int max = bar.maxItems;
        bar.showItems(buttons(max + 2), true, false);
        idle(500);
        // The slot width assumes the bar spans the display width in max equal slots; taps go to
        // the middle of a slot.
        float slot = DisplayUtil.displayWidth / (float) max;
        // A tap at 1.5 slots hits the second slot, which holds button 1. Its click is not run at
        // once: clicks stays empty until the looper is idled.
        touch(bar, slot * 1.5f, slot * 1.5f, 0);
        assertTrue(clicks.isEmpty());
        idle(100);
        // The middle of the last slot holds the overflow button rather than a button click.
        touch(bar, slot * (max - 0.5f), slot * (max - 0.5f), 0);
        idle(400);
        ListView list = (ListView) bar.menuView.findViewById(ViewIds.listView1);
        assertEquals(View.VISIBLE, bar.menuView.getVisibility());
        // The bar shows buttons 0 to max-2 plus the overflow slot, so max+2 buttons leave 3 for
        // the menu. Its position 1 is button max.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle(400);
        // Once the close animation has run, choosing an item detaches both the menu and its
        // overlay.
        assertNull(bar.menuView.getParent());
        assertNull(bar.overlay.getParent());
        // With the menu gone, back reaches the activity handler.
        back();
        assertEquals(Arrays.asList("按钮1", "按钮" + max, "activity back"), clicks);

        bar.showMenu();
        // Back while the menu shows is consumed: it closes the menu, records nothing, and leaves
        // the menu GONE.
        back();
        idle(400);
        assertEquals(View.GONE, bar.menuView.getVisibility());
        // The menu is hidden now, so this back reaches the activity and adds the second "activity
        // back".
        back();
        bar.showMenu();
        // Tapping the overlay closes the menu without running any item.
        bar.overlay.performClick();
        idle(400);
        assertNull(bar.menuView.getParent());
        assertEquals(Arrays.asList("按钮1", "按钮" + max, "activity back", "activity back"), clicks);
        // hideMenu(false) also detaches the bar itself from its parent.
        bar.hideMenu(false);
        assertNull(bar.getParent());
    }

    /**
     * Adds a 50 by 40 view to the root at top margin top and idles so layout runs before positions
     * are read.
     */
    private View anchorAt(int top) {
        View anchor = new View(root.getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(50, 40);
        lp.topMargin = top;
        root.addView(anchor, lp);
        idle(10);
        return anchor;
    }

    /**
     * Popup windows are placed by their RelativeLayout top margin, so that margin is their top.
     */
    private static int topOf(View view) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin;
    }

    @Test
    public void popupRunsTheChosenItemThenClosesAboveItsAnchor() {
        List<ToolButton> items = buttons(3);
        // A hidden button is left out of the popup, so only two of the three items show.
        items.get(0).visible = false;
        ExtraMenuPopup popup = new ExtraMenuPopup(items, 0xFF000000) {
            @Override
            protected void onItemSelected(ToolButton item) {
                clicks.add("selected " + item.getLabel());
            }
        };
        // An anchor at top 300 leaves room above it, so the popup opens above the anchor.
        popup.show(root, anchorAt(300), 200, 0, 0);
        idle(10);
        View window = (View) popup.contentView.getParent();
        // Its top is the anchor's top, less the menu height, less a 2 dp gap.
        assertEquals(300 - popup.getMenuHeight() - DisplayUtil.dp(2), topOf(window));
        ListView list = (ListView) popup.contentView.findViewById(ViewIds.listView1);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 of the visible items is button 2, because button 0 is hidden.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("按钮2"), clicks);
        idle(400);
        assertNull(window.getParent());
        // After closing, only the anchor is left in the root.
        assertEquals(1, root.getChildCount());
        back();
        assertEquals(Arrays.asList("按钮2", "selected 按钮2", "activity back"), clicks);
    }

    @Test
    public void popupBelowATopAnchorClosesOnBackOrBackdropWithoutRunningAnItem() {
        ExtraMenuPopup popup = new ExtraMenuPopup(buttons(2), 0xFF000000);
        popup.show(root, anchorAt(0), 200, 0, 0);
        View window = (View) popup.contentView.getParent();
        // An anchor at top 0 has no room above, so the popup goes below it: anchor height 40 plus
        // the 2 dp gap.
        assertEquals(40 + DisplayUtil.dp(2), topOf(window));
        // Back closes the open popup and is consumed, so nothing is recorded and no item runs.
        back();
        idle(400);
        assertNull(window.getParent());
        assertTrue(clicks.isEmpty());

        // Reopens against the same anchor, which is still the root's first child.
        popup.show(root, root.getChildAt(0), 200, 0, 0);
        // Clicking the view that show added after the anchor closes the popup, again without
        // running an item.
        root.getChildAt(1).performClick();
        idle(400);
        assertEquals(1, root.getChildCount());
        back();
        assertEquals(Arrays.asList("activity back"), clicks);
    }

    /** A page source as the page browsers write one: lazy pages, dots following the page. */
    private class Pages implements PageSource {
        /**
         * Pages are built only when getPageView is called with create true, so a null entry is a
         * page never built.
         */
        final View[] views = new View[4];
        /**
         * The dots are moved to each settled page by onPageSettled.
         */
        final PagerView dots = new PagerView(root.getContext());
        final List<String> events = new ArrayList<>();

        public int getPageCount() {
            return views.length;
        }

        /**
         * For an unbuilt page with create false this returns null, so the layout can ask for a
         * page without forcing it to be built.
         */
        public View getPageView(int page, boolean create) {
            if (views[page] == null && create) {
                views[page] = new View(root.getContext());
            }
            return views[page];
        }

        /**
         * Logs previous>page; the first settle after attaching reports -1 as the previous page.
         */
        public void onPageSettled(int page, int previous) {
            dots.updatePages(views.length, page);
            events.add(previous + ">" + page);
        }

        public void onPageFlung(int direction, int velocityX, int distance) {
            events.add("fling " + direction);
        }

        public void onPageSelected(int page) {}

        public void onPageScrolled(int page, int offset) {}

        public void onPageTouch(int page, MotionEvent event) {}

        public void onPageTouchAt(int page, MotionEvent event, int position) {}
    }

    /** Lets the snap animation end, then runs the step a drawn frame runs. */
    private static void settle(ScrollLayout layout) {
        idle(600);
        layout.computeScroll();
    }

    @Test
    public void pagerAttachesPagesLazilyFlingsToNeighboursAndLetsFarPagesGo() {
        Pages pages = new Pages();
        ScrollLayout layout = new ScrollLayout(root.getContext());
        layout.setScrollListener(pages);
        root.addView(layout, new RelativeLayout.LayoutParams(-1, -1));
        idle(10);
        // Attaching the layout builds and attaches page 0 at once.
        assertSame(layout, pages.views[0].getParent());
        // A leftward drag from 250 to 100 moves to page 1, and the reverse drag returns to page 0.
        // The log shows each settle ahead of its fling, and a leftward fling reported as -1.
        touch(layout, 250, 100, 4);
        // getCurScreen reports the target page before the snap animation has ended.
        assertEquals(1, layout.getCurScreen());
        settle(layout);
        touch(layout, 100, 250, 4);
        assertEquals(0, layout.getCurScreen());
        settle(layout);

        layout.snapToScreen(3, 0);
        // The dots follow as soon as the snap starts, before the layout settles.
        assertEquals(3, pages.dots.currentPage);
        settle(layout);
        // Settled on page 3, the scroll offset is three page widths.
        assertEquals(3 * layout.getWidth(), layout.getScrollX());
        // After a further delay the pages far from page 3 are detached. Page 2 was passed over by
        // the jump and never built; page 3 stays attached.
        idle(400);
        assertNull(pages.views[0].getParent());
        assertNull(pages.views[1].getParent());
        assertNull(pages.views[2]);
        assertSame(layout, pages.views[3].getParent());
        // Out-of-range pages 9 and 7 are ignored: the page stays 3 and nothing is added to the
        // event log.
        layout.snapToScreen(9, 0);
        layout.setCurrentScreen(7, true);
        assertEquals(3, layout.getCurScreen());
        assertEquals(Arrays.asList("-1>0", "0>1", "fling -1", "1>0", "fling 1", "0>3"), pages.events);
    }
}
