/*
 * Checks wallpaper auto-change end to end. WallpaperSaver copies pictures into its own folder, and
 * setChangeInterval sets or cancels a repeating alarm. Each delivery to WallpaperChangeReceiver
 * sets the next saved picture. The Screen shadow replaces the system wallpaper and records the
 * width of each picture set, so the order of changes can be read from a list.
 */
package com.sylavia.android.components.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.sylavia.android.MediaTestKit;
import com.sylavia.android.app.AppSettings;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

/** Wallpaper auto-change: the saved pictures, the repeating alarm and the receiver it wakes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperSaverTest.Screen.class)
public class WallpaperSaverTest {

    /** The system's wallpaper (Robolectric's own shadow of it does not load on this SDK). */
    @Implements(WallpaperManager.class)
    public static class Screen {
        /**
         * Static so entries survive across shadow instances; cleared before the alarms fire.
         */
        static final List<Integer> widths = new ArrayList<>();

        @Implementation
        protected int setStream(InputStream data, Rect crop, boolean backup, int which) {
            // Records the width of the decoded stream; 1 is the result the caller gets back.
            widths.add(BitmapFactory.decodeStream(data).getWidth());
            return 1;
        }
    }

    /**
     * Square bitmaps whose width identifies which picture was set.
     */
    static Bitmap sized(int w) {
        return Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void theAlarmSetsTheFolderPicturesInNameOrderUntilTheChangeIsSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaTestKit.mountStorage();
        WallpaperSaver.save("/sd/DCIM/b.png", sized(20));
        WallpaperSaver.save("/sd/DCIM/a.png", sized(10));
        WallpaperSaver.save("/sd/other/a.png", sized(30));
        String[] saved = new File(WallpaperSaver.getDirectory()).list();
        Arrays.sort(saved);
        // Saved as .jpg; the second a.png, from another folder, becomes a(1).jpg instead of
        // overwriting a.jpg.
        assertEquals("[a(1).jpg, a.jpg, b.jpg]", Arrays.toString(saved));

        WallpaperSaver.setChangeInterval(app, 30);
        assertTrue(WallpaperSaver.isAutoChangeEnabled(app));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // A 30-minute interval is 30 × 60000 = 1800000 ms on the RTC clock.
        assertEquals(30 * 60000L, alarm.getIntervalMs());

        // Each alarm the system delivers to the receiver the manifest declares.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(WallpaperChangeReceiver.class.getName(),
                app.getPackageManager().getReceiverInfo(fired.getComponent(), 0).name);
        Screen.widths.clear();
        for (int i = 0; i < 4; i++) {
            new WallpaperChangeReceiver().onReceive(app, fired);
        }
        // Name order puts a(1).jpg (width 30) before a.jpg (10), because ( sorts before the dot,
        // then b.jpg (20). The fourth change wraps to the first picture, so the current index ends
        // at 0.
        assertEquals(Arrays.asList(30, 10, 20, 30), Screen.widths);
        assertEquals(0, AppSettings.getInstance().getCurrentWallpaper());

        // An interval of 0 turns the change off and cancels the alarm.
        WallpaperSaver.setChangeInterval(app, 0);
        assertFalse(WallpaperSaver.isAutoChangeEnabled(app));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
