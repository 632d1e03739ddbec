package com.sylavia.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sylavia.a.a.a.move.GalleryMoveController;
import com.sylavia.album.browser.ItemRegistry;
import com.sylavia.framework.pagebrowser.PageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    @Test
    public void volumePicker() {
        ItemRegistry.registerAll();
        PageRouter.registerDefaults();
        SelectVolumeActivity a = Robolectric.buildActivity(SelectVolumeActivity.class,
                new Intent().putExtra("title", "移动")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.browser.currentPage() instanceof GalleryMoveController);
    }
}
