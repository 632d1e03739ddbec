package com.sylavia.android.components.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sylavia.android.MediaTestKit;
import com.sylavia.android.app.AppSettings;

import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Wallpaper auto-change: the saved pictures, the repeating alarm and the receiver it wakes. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSaverTest {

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
        assertEquals(Arrays.asList("a(1).jpg", "a.jpg", "b.jpg"),
                Arrays.asList(new File(WallpaperSaver.getDirectory()).list()).stream().sorted()
                        .collect(java.util.stream.Collectors.toList()));

        WallpaperSaver.setChangeInterval(app, 30);
        assertTrue(WallpaperSaver.isAutoChangeEnabled(app));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(30 * 60000L, alarm.getIntervalMs());

        int[] widths = new int[4];
        for (int i = 0; i < 4; i++) {
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
            widths[i] = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)
                    .getWidth();
        }
        assertEquals("[30, 10, 20, 30]", Arrays.toString(widths));
        assertEquals(0, AppSettings.getInstance().getCurrentWallpaper());

        WallpaperSaver.setChangeInterval(app, 0);
        assertFalse(WallpaperSaver.isAutoChangeEnabled(app));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void noFolderOrNoPictureInItLeavesTheWallpaperAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaTestKit.mountStorage();
        WallpaperChangeReceiver receiver = new WallpaperChangeReceiver();
        receiver.onReceive(app, null);
        assertEquals(-1, AppSettings.getInstance().getCurrentWallpaper());

        MediaTestKit.text(new File(WallpaperSaver.getDirectory(), "notes.txt"), "not a picture");
        receiver.onReceive(app, null);
        assertEquals(-1, AppSettings.getInstance().getCurrentWallpaper());
    }
}
