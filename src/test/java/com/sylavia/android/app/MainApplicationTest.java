/*
 * Checks the application start as Robolectric runs it under @Config, then the load's progress
 * events. StartedOnDevice mounts the storage and saves schema 2 and hideSmallImage in the
 * "setting" preferences before it calls MainApplication.onCreate, so the start finds them. The
 * first test reads what the start left in static state: settings, theme colours, storage root and
 * the fixed folders. The second calls LoadListener's scan callbacks directly and checks the events
 * caught by MediaTestKit.events.
 */
package com.sylavia.android.app;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import com.sylavia.android.MediaTestKit;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.FileUtils;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The start: MainApplication.onCreate as the manifest runs it, and the load's progress events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplicationTest.StartedOnDevice.class)
public class MainApplicationTest {

    /** The app on a device whose storage is mounted and whose saved settings pick the dark schema. */
    public static class StartedOnDevice extends MainApplication {
        @Override
        public void onCreate() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // commit writes synchronously, so the values are stored before super.onCreate reads
            // the settings.
            getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("schema", 2)
                    .putBoolean("hideSmallImage", true).commit();
            super.onCreate();
        }
    }

    @Test
    public void startLoadsSettingsThemeStorageLayoutAndTheFixedFolders() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The application object must serve both as the navigator's host and as the shared
        // application context.
        assertSame(app, ActivityNavigator.getHostFragment());
        assertSame(app, AppContext.getApplication());
        assertEquals(2, AppSettings.getInstance().getSchema());
        assertTrue(AppSettings.getInstance().isHideSmallImage());
        // The saved schema 2 has to reach both the settings and the theme, which then gives this
        // background colour.
        assertEquals(2, ThemeColors.currentSchema);
        assertEquals(0xFF000000, ThemeColors.backgroundColor);

        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(storage, FileUtils.rootDir);
        // The storage root is the mounted external directory itself; resolved paths fall under its
        // appdata folder.
        assertTrue(FileUtils.resolveRootPath("/dat/pdr").startsWith(storage + "/appdata/"));

        // The video folder's name and its path differ: "视频" is the shown name, while "video" is
        // its path.
        assertEquals("视频", AlbumCache.getInstance().getVideoFolder().getName());
        assertEquals("video", AlbumCache.getInstance().getVideoFolder().getPath());
        assertNotNull(AlbumCache.getInstance().getGifFolder());
    }

    @Test
    public void scanProgressBecomesLoadingEventsThenReady() {
        // The handlers are registered before any callback, so no event is missed; MediaTestKit
        // gives synchronized lists.
        List<Object> loading = MediaTestKit.events(1, "loading");
        List<Object> ready = MediaTestKit.events(1, "ready");
        LoadListener listener = new LoadListener((MainApplication) RuntimeEnvironment.getApplication());

        listener.onFileFound("/sd/DCIM/a.jpg", 1);
        listener.onFileFound("/sd/DCIM/b.jpg", 2);
        // Finding files alone gives no ready event.
        assertEquals(0, ready.size());
        listener.onScanStarted();

        // Once onScanStarted returns, loading holds both paths in the order they were found, and
        // there is exactly one ready event; no looper is run between the calls and these checks.
        assertEquals(Arrays.asList("/sd/DCIM/a.jpg", "/sd/DCIM/b.jpg"), loading);
        assertEquals(1, ready.size());
    }
}
