/*
 * Checks BitmapService through its binder on Robolectric. One test goes through the app's
 * photo-loading path, which binds to the service, scales a large picture and writes the cache
 * file. The other calls BitmapServiceProxy over the binder alongside the service's static methods,
 * including their failure results. Setup mounts test storage, creates the service, and registers
 * its onBind binder with the shadow application, so a bind to that component receives it. Blocking
 * calls go through off, which runs them on a single worker thread and polls for completion with
 * MediaTestKit.waitFor before returning the result.
 */
package com.sylavia.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.sylavia.android.MediaTestKit;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.playlist.CreateResult;
import com.sylavia.sdk.playlist.ProgramItem;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BitmapService decodes and saves pictures for the app, bound through the platform. */
@RunWith(RobolectricTestRunner.class)
public class BitmapServiceTest {
    /**
     * Blocking calls run on this single thread rather than the test thread; it is shut down after
     * each test.
     */
    private final ExecutorService caller = Executors.newSingleThreadExecutor();
    private Application app;
    private File root;
    private IBinder binder;

    @Before
    public void serviceReachableByBinding() {
        app = RuntimeEnvironment.getApplication();
        root = MediaTestKit.mountStorage();
        // The binder comes from onBind of a created service instance, and binding to the service's
        // component name then hands back this same binder.
        binder = Robolectric.buildService(BitmapService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BitmapService.class), binder);
    }

    @After
    public void stop() {
        caller.shutdownNow();
    }

    /** Runs a blocking call off the main thread, as the app does, while the main thread serves binds. */
    <T> T off(java.util.concurrent.Callable<T> call) throws Exception {
        Future<T> f = caller.submit(call);
        MediaTestKit.waitFor(false, f::isDone);
        return f.get();
    }

    @Test
    public void aLargePhotoIsScaledByTheServiceIntoTheCacheFile() throws Exception {
        File big = MediaTestKit.picture(new File(root, "DCIM/big.png"), 1200, 900, 0xFF336699);
        ProgramItem photo = ProgramItem.getOrCreate(big.getPath(), 1, new CreateResult());
        photo.uniqueKey = big.lastModified();
        // The size limit the service scales photos down to.
        int max = AppSettings.getInstance().getMaxImageSize();

        Bitmapper shown = off(() -> PhotoUtil.loadPhoto(app, photo));

        // Loading the photo bound the service and then unbound it, leaving exactly one unbound
        // connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertEquals(max, shown.getWidth());
        // The 1200 by 900 source is 4:3, so fitting the width to max gives a height of max*3/4;
        // for a max of 1024 that is 768.
        assertEquals(max * 3 / 4, shown.getHeight());
        // The cache file on disk holds the scaled picture, not the original.
        assertEquals(max, BitmapFactory.decodeFile(PhotoUtil.getCachePath(photo)).getWidth());
    }

    @Test
    public void theProxyAndStubAgreeAndFailuresComeBackAsFalseOrNull() throws Exception {
        File src = MediaTestKit.picture(new File(root, "DCIM/s.png"), 200, 100, 0xFFFF0000);
        File out = new File(root, "out/s.jpg");
        out.getParentFile().mkdirs();
        String unreadable = root + "/DCIM/gone.mp4";
        BitmapServiceProxy remote = new BitmapServiceProxy(binder);

        // A 200 by 100 source fitted into 64 by 64 keeps its 2:1 shape, so it comes out 64 by 32.
        assertTrue(remote.saveBitmap(src.getPath(), true, 0, 64, 64, out.getPath()));
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        assertEquals(64, saved.getWidth());
        assertEquals(32, saved.getHeight());
        // A write failure crosses the binder as false, not as an exception.
        assertFalse(remote.saveBitmap(src.getPath(), true, 0, 64, 64, src + "/s.jpg")); // not writable
        // An unreadable source gives false through the proxy, and the static calls give false and
        // null for it.
        assertFalse(remote.saveBitmap(unreadable, false, 0, 64, 64, root + "/out/v.jpg"));
        assertFalse(off(() -> BitmapService.saveBitmap(unreadable, false, 0, 64, 64, root + "/out/v.jpg")));
        assertNull(off(() -> BitmapService.fetchBitmap(unreadable, false, 64, 64, false)));
    }
}
