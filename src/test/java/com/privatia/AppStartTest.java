package com.privatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sylavia.android.MediaTestKit;
import com.telteria.gallery.together.R;
import com.telteria.gallery.together.activity.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Starts the app from its launcher, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsTheIntroAndStartsTheLoad() throws Exception {
        ActivityController<InitActivity> intro = Robolectric.buildActivity(InitActivity.class).setup();
        InitActivity init = intro.get();
        // The media load stops at the hidden SQL (JniUtil.getScript) with its failure message, so
        // "ready" never comes and the start button asks the user to wait.
        MediaTestKit.waitFor(false, () -> "抱歉，加载数据失败，即将退出".equals(ShadowToast.getTextOfLatestToast()));
        View start = init.findViewById(R.id.startButton);
        assertNotNull(start);
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((android.support.v4.view.ViewPager) init.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(null, shadowOf(init).getNextStartedActivity());
        assertEquals("请等待图片分析完成", ShadowToast.getTextOfLatestToast());
        intro.pause().stop().destroy(); // its handlers leave the event bus for the next tests
    }
}
