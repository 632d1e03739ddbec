package com.sylavia.android.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.BasePageBrowser;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.FileUtils;
import com.telteria.gallery.together.R;
import com.telteria.gallery.together.TogetherPage;
import com.telteria.gallery.together.activity.InitActivity;
import com.telteria.gallery.together.activity.MainActivity;
import com.telteria.gallery.together.activity.SettingActivity;
import com.telteria.resources.ViewIds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher and the home screen: tabs, side drawer, double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    final List<String> exits = new ArrayList<>();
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

    @After
    public void release() {
        exitGuard.cancel();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The media is loaded, as the load leaves the cache once the hidden SQL has run. */
    static MainActivity home(Intent intent) throws Exception {
        Field state = AlbumCache.class.getDeclaredField("loadState");
        state.setAccessible(true);
        state.setInt(AlbumCache.getInstance(), 40);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    @Test
    public void launcherStartsTheHomeScreenOnReady() {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        idle();
        TextView start = init.findViewById(R.id.startButton);
        EventDispatcher.dispatch(1, "ready", null);
        idle();
        assertEquals("开始使用", start.getText().toString());
        start.performClick();
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());
    }

    @Test
    public void homeShowsTheTimelineAndTogetherTabs() throws Exception {
        MainActivity main = home(null);
        Field f = BasePageBrowser.class.getDeclaredField("pages");
        f.setAccessible(true);
        List<?> pages = (List<?>) f.get(main.getBrowser());
        assertEquals(2, pages.size());
        assertEquals("album://timeline", ((BasePage) pages.get(0)).getUrl());
        assertTrue("together://see", pages.get(1) instanceof TogetherPage);

    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = home(null);
        main.onBackPressed();
        idle();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        long end = System.currentTimeMillis() + 5000;
        while (exits.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("[exit]", exits.toString());
    }
}
