package com.sylavia.android.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.LocalServerSocket;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeT3Test {
    @Test
    public void smoke() throws Exception {
        Bitmap b = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF00FF00);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        FileOutputStream o = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, o); o.close();
        System.out.println("LEN=" + f.length());
        Bitmap d = BitmapFactory.decodeFile(f.getPath());
        System.out.println("DEC=" + d.getWidth() + "x" + d.getHeight() + " px=" + Integer.toHexString(d.getPixel(1,1)));
        try { LocalServerSocket ss = new LocalServerSocket("xx1"); System.out.println("LSS ok " + ss); ss.close(); } catch (Throwable t) { System.out.println("LSS fail " + t); }
    }
}
