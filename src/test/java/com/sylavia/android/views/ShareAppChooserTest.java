/*
 * Checks that MediaUtils.shareMedia shows a popup of the apps that can take one photo, and that
 * picking one starts it with the photo attached. Two fake apps are registered in the package
 * manager: one answers ACTION_SEND and the other only ACTION_SEND_MULTIPLE, so only the first
 * should be listed.
 */
package com.sylavia.android.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sylavia.android.MediaTestKit;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.CreateResult;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.ViewIds;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** Sharing through the app's own chooser of the apps that can take the photo. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppChooserTest {

    static ComponentName app(ShadowPackageManager pm, String name, String action) throws Exception {
        ComponentName c = new ComponentName("com.example." + name, "com.example." + name + ".Send");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataType("image/*");
        pm.addIntentFilterForActivity(c, f);
        return c;
    }

    @Test
    public void theChooserListsTheAppsThatTakeOnePhotoAndSendsItToThePickedOne() throws Exception {
        Activity screen = MediaTestKit.showScreen();
        // Hosts the view that is handed to shareMedia.
        ViewGroup content = new FrameLayout(screen);
        screen.setContentView(content);
        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        ComponentName mail = app(pm, "mail", Intent.ACTION_SEND);
        app(pm, "album", Intent.ACTION_SEND_MULTIPLE);
        File file = MediaTestKit.picture(new File(MediaTestKit.mountStorage(), "DCIM/a.jpg"), 8, 8, 0xFF00FF00);
        ProgramItem photo = ProgramItem.getOrCreate(file.getPath(), 1, new CreateResult());

        MediaUtils.shareMedia(Collections.singleton(photo), screen, content);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(ViewIds.share_list);
        // Only mail is listed: album accepts only ACTION_SEND_MULTIPLE, while a single photo is
        // shared with ACTION_SEND.
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Advances the main looper 100 ms before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent sent = shadowOf(screen).getNextStartedActivity();
        // The intent goes straight to the picked component, with the file's Uri as the stream,
        // type image/jpeg and the subject 分享 (share).
        assertEquals(mail, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/jpeg", sent.getType());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("分享", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
