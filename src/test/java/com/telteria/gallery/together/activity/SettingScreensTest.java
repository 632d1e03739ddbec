/*
 * Checks the settings list and the about screen through Robolectric. toggles reads the five flags
 * behind rows 0 to 4 in row order, and icon reads which drawable a row's image was made from.
 * Together they let the toggle test flip each row, check the flag and the icon, and, after
 * reloading both settings stores, see the flip was stored. The other tests cover row 5 switching
 * the schema, row 6 opening a market chooser, row 7 opening the about screen, and the about
 * screen's underlined links and clipboard copy.
 */
package com.telteria.gallery.together.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.android.app.AppSettings;
import com.telteria.gallery.together.R;
import com.telteria.resources.ViewIds;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The settings list (toggles, rate, about) and the about screen. */
public class SettingScreensTest extends ScreensBase {

    /**
     * Compared against icon(): CHECK_ON is expected when a row's flag is set, CHECK_OFF when it is
     * not.
     */
    static final int CHECK_ON = 2130837548, CHECK_OFF = 2130837547;

    static boolean[] toggles() {
        AppSettings s = AppSettings.getInstance();
        // Index i belongs to row i: index 0 comes from the policy AppSettings, indices 1 to 4 from
        // the other AppSettings.
        return new boolean[] {com.telteria.gallery.together.policy.AppSettings.getInstance().getOnlyInWifi(),
                s.isHideSmallImage(), s.isShowTimeWatermark(), s.isFullBrightness(), s.isGpuRenderEnabled()};
    }

    static int icon(ListView list, int position) {
        ImageView image = (ImageView) row(list, position).findViewById(ViewIds.imageView1);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachToggleIsStoredAndAppliedAndTheThemeRowClosesTheScreen() {
        List<String> events = listen(1013, 21, 34);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.textOfTitle)).getText().toString());
        ListView list = (ListView) settings.findViewById(R.id.settingList);
        // Eight rows: the five toggles, then rows 5, 6 and 7, which the tests handle separately.
        assertEquals(8, list.getCount());
        assertEquals("仅在wifi下上传更新一起看图片", rowText(list, 0, ViewIds.textView1));
        assertEquals("打分支持", rowText(list, 6, ViewIds.textView1));

        boolean[] before = toggles();
        for (int i = 0; i < before.length; i++) {
            assertEquals("row " + i, before[i] ? CHECK_ON : CHECK_OFF, icon(list, i));
            clickRow(list, i);
            assertEquals("row " + i, !before[i], toggles()[i]);
            assertEquals("row " + i, before[i] ? CHECK_OFF : CHECK_ON, icon(list, i));
        }
        // Only containment is checked, so other events may come as well; the 1013 event and the 21
        // named showTimeWaterMark must both be among them.
        assertTrue(events.containsAll(Arrays.asList("1013:null", "21:showTimeWaterMark")));

        // stored: a restart reads the flipped values back
        AppSettings.getInstance().loadSettings();
        com.telteria.gallery.together.policy.AppSettings.getInstance().loadSettings();
        boolean[] after = toggles();
        for (int i = 0; i < before.length; i++) {
            assertEquals("row " + i + " stored", !before[i], after[i]);
        }

        int schema = AppSettings.getInstance().getSchema();
        clickRow(list, 5);
        // Row 5 flips the schema between 1 and 2, dispatches 34 and closes the settings screen.
        assertEquals(schema == 1 ? 2 : 1, AppSettings.getInstance().getSchema());
        assertTrue(events.contains("34:null"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateOpensTheMarketAndAboutOpensTheAboutScreen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.settingList);
        clickRow(list, 6);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's title is the resource string read here, and its target views this
        // package's market details page.
        assertEquals(settings.getString(2131165406), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());

        clickRow(list, 7);
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndCopiesTheLink() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView title = (TextView) about.findViewById(R.id.textOfTitle);
        // The title is the app name followed by the version 1.0.
        assertEquals(about.getString(R.string.app_name) + " 1.0", title.getText().toString());
        for (int id : new int[] {R.id.link, R.id.link2, R.id.weiboText}) {
            // Each of the three link texts must have its paint's underline flag set.
            assertTrue((((TextView) about.findViewById(id)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        }

        TextView weibo = (TextView) about.findViewById(R.id.weiboText);
        weibo.performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("the link shown is the link copied", weibo.getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(about.getString(2131165460), ShadowToast.getTextOfLatestToast());

        // The back button finishes the about screen.
        about.findViewById(R.id.backButton).performClick();
        assertTrue(about.isFinishing());
    }
}
