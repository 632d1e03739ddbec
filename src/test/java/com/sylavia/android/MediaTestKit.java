package com.sylavia.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Shared steps of the media-layer tests: storage, pictures, a shown screen, waiting, events. */
public final class MediaTestKit {

    /** Mounts the external storage and lays the app's folders out on it, as a start on a device does. */
    public static File mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
        return new File(FileUtils.rootDir);
    }

    /** Writes a one-colour picture; the format follows the extension (png, else jpeg). */
    public static File picture(File file, int w, int h, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static String text(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    public static File text(File f, String s) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), s.getBytes("UTF-8"));
        return f;
    }

    /** A screen in front, as the app has while it works; toasts and prompts use it. */
    public static Activity showScreen() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.setCurrentActivity(a);
        return a;
    }

    /**
     * Runs the main thread's queue until done holds; ticking also moves the clock on, for the
     * app's delayed posts. Workers run meanwhile on their own threads.
     */
    public static void waitFor(boolean ticking, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            if (ticking) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(10);
        }
    }

    /** The data of every event of this code and name dispatched from now on. */
    public static List<Object> events(int code, String name) {
        final List<Object> seen = Collections.synchronizedList(new ArrayList<Object>());
        EventDispatcher.register(code, name, (c, n, data, session) -> {
            seen.add(data);
            return false;
        });
        return seen;
    }
}
