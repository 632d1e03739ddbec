package com.android.gallery3d.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.dalnetix.gallery2.app.Gallery3;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.app.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPageTest {
    Gallery3 activity;
    PhotoPageController page;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
    }

    static ProgramItem jpeg(String name, int w, int h, int rgb) throws Exception {
        File f = new File(FileUtils.getRootDir() + "/DCIM/Camera/" + name);
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                img.setRGB(x, y, rgb);
        ImageIO.write(img, "jpg", f);
        return ProgramItem.loadFromPath(f.getAbsolutePath());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    void open(ProgramItem... items) {
        int[] ids = new int[items.length];
        for (int k = 0; k < ids.length; k++) ids[k] = items[k].getId();
        Bundle data = new Bundle();
        data.putInt("seq", 1);
        data.putIntArray("photos", ids);
        data.putString("curSeqKey", "album-test");
        data.putString("title", "相册");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery3.class).putExtras(data);
        activity = Robolectric.buildActivity(Gallery3.class, intent).setup().get();
        page = (PhotoPageController) activity.getStateManager().top();
    }

    int centrePixel() {
        PhotoView v = page.photoView;
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        return shot.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @Test
    public void opens() throws Exception {
        ProgramItem a = jpeg("a.jpg", 40, 30, 0xFF0000), b = jpeg("b.jpg", 30, 40, 0x0000FF), c = jpeg("c.jpg", 30, 30, 0x00FF00);
        open(a, b, c);
        System.out.println("title " + ((TextView) activity.findViewById(R.id.photo_title)).getText() + " size " + page.photoView.getWidth() + "x" + page.photoView.getHeight());
        waitFor(() -> ReflectionHelpers.getField(page.photoView, "screenNail") != null);
        System.out.println("pixel " + Integer.toHexString(centrePixel()) + " active " + page.photoView.isActive());
        waitFor(() -> ReflectionHelpers.getField(page.photoView, "fullImage") != null);
        System.out.println("pixel " + Integer.toHexString(centrePixel()));
        List tools = ReflectionHelpers.getField(page, "tools");
        for (Object t : tools) System.out.println(((com.sylavia.sdk.views.ToolButton) t).getLabel());
    }
}
