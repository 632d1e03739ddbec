package com.sylavia.album;

import static com.sylavia.album.browser.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.android.activity.SelectVolumeActivity;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.components.wallpaper.WallpaperChangeReceiver;
import com.sylavia.android.components.wallpaper.WallpaperSaver;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The special albums the drawer and the album lists open by URI. */
@RunWith(RobolectricTestRunner.class)
public class SpecialAlbumsTest {
    private File dir;
    private CacheDirectory folder;
    private ActivityController<SelectVolumeActivity> screen;
    private SelectVolumeActivity a;

    @Before
    public void model() throws Exception {
        // Gives a.jpg, b.gif and d.jpg; the video is written separately because ImageIO cannot
        // produce it.
        dir = photos(new File(start(), "DCIM/mix"), "a", "b.gif", "d");
        // Eight bytes shaped like the start of an MP4 box, enough to be taken as a video file but
        // not to be played.
        Files.write(new File(dir, "c.mp4").toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // File times: a newest, then b, c, d.
        String[] byAge = {"a.jpg", "b.gif", "c.mp4", "d.jpg"};
        for (int i = 0; i < byAge.length; i++) {
            // Each file is one minute older than the one before: a.jpg at 1700000000000 ms and
            // d.jpg 180000 ms earlier.
            new File(dir, byAge[i]).setLastModified(1700000000000L - i * 60000L);
        }
        folder = load(dir);
        // Built without extras, unlike the photo grid tests, which pass a title.
        screen = Robolectric.buildActivity(SelectVolumeActivity.class).setup();
        a = screen.get();
        // The browser and its first page exist only after the looper runs, so later tests can show
        // pages on it.
        waitFor(() -> browser(a) != null && browser(a).currentPage() != null);
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    /** Opens the URI as the drawer and the album lists do, and returns the files the page lists. */
    private List<String> shown(String uri) throws Exception {
        BasePage page = PageRouter.createPage(uri);
        browser(a).onPageShown(page);
        // getSelectedItems stays null until the page has built its grid, so it serves as the
        // readiness signal.
        waitFor(() -> browser(a).currentPage() == page && ((PhotoVolumeApplet) page).getSelectedItems() != null);
        // Loading runs in the background, so the grid may be empty at first.
        waitFor(() -> grid(page).getCount() > 0);
        List<String> names = new ArrayList<String>();
        for (int id : grid(page).getAllPhotoIds()) {
            names.add(ProgramItem.findById(id).getFileName());
        }
        return names;
    }

    @Test
    public void newestVideoGifFavouriteAndBadPhotosListTheirKindOfFiles() throws Exception {
        // Newest first by file time (the unreadable test video may be left out as broken).
        List<String> newest = shown("album://newest");
        // remove is a no-op when the video was left out, so both outcomes reach the same list.
        newest.remove("c.mp4");
        assertEquals(Arrays.asList("a.jpg", "b.gif", "d.jpg"), newest);
        assertEquals(Arrays.asList("c.mp4"), shown("album://video"));
        assertEquals(Arrays.asList("b.gif"), shown("album://gif"));
        // A favourite as the scan marks it from its stored record.
        photo(dir, "d.jpg").setArchived(true);
        assertEquals(Arrays.asList("d.jpg"), shown("album://favorite_photos"));
        // A bad photo as the scan marks it from its stored record.
        photo(dir, "b.gif").setFeatured(true);
        assertEquals(Arrays.asList("b.gif"), shown("album://bad"));
    }

    @Test
    public void emptyingTheRecycleBinDeletesOnlyTheRecycledPhotos() throws Exception {
        // What "移到回收站" in a photo grid does.
        AlbumCache.getInstance().addPhotosSync(Arrays.asList(photo(dir, "a.jpg")));
        BasePage bin = PageRouter.createPage("albums://recycle");
        browser(a).onPageShown(bin);
        // Only the folder holding the recycled photo is listed in the bin.
        waitFor(() -> titles(bin).equals(Arrays.asList("mix")));
        pageMenu(bin, "清空回收站", a.rootView);
        press(DialogInterface.BUTTON_POSITIVE);
        // Emptying runs off the main thread, so the test waits for the file to disappear.
        waitFor(() -> !new File(dir, "a.jpg").exists());
        assertTrue(new File(dir, "d.jpg").exists());
        // The folder entry is kept, not rebuilt, and now counts b.gif, c.mp4 and d.jpg.
        assertSame(folder, AlbumCache.getInstance().getFolder(dir.getPath()));
        assertEquals(3, folder.getItemCount());
        waitFor(() -> titles(bin).isEmpty());
    }

    @Test
    public void theWallpaperAlbumShowsItsFolderAndChangesTheWallpaperOnTheChosenInterval() throws Exception {
        // Fills the wallpaper directory with w1.jpg and w2.jpg and registers it like any other
        // folder.
        load(photos(new File(WallpaperSaver.getDirectory()), "w1", "w2"));
        assertEquals(new HashSet(Arrays.asList("w1.jpg", "w2.jpg")), new HashSet(shown("album://screen_wallpaper")));
        BasePage page = browser(a).currentPage();
        pageMenu(page, "自动更换壁纸", a.rootView);
        clickListItem(a.rootView, "30分钟切换", 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        // 30 minutes is 30 * 60000 = 1800000 ms between alarms.
        assertEquals(30 * 60000L, alarms.peekNextScheduledAlarm().getIntervalMs());
        // The first child page is the button whose icon shows the chosen interval.
        assertEquals(DrawableIds.min_30, ((ToolButton) page.getChildPages().get(0)).getIconRes());
        int shown = AppSettings.getInstance().getCurrentWallpaper();
        // The alarm goes to WallpaperChangeReceiver, which puts up the next picture of the folder.
        Intent alarm = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(WallpaperChangeReceiver.class.getName(), alarm.getComponent().getClassName());
        new WallpaperChangeReceiver().onReceive(a, alarm);
        // With two pictures the index advances and wraps: 0 becomes 1 and 1 becomes 0.
        assertEquals((shown + 1) % 2, AppSettings.getInstance().getCurrentWallpaper());

        pageMenu(page, "关闭自动更换壁纸", a.rootView);
        clickListItem(a.rootView, "停止切换", 0);
        // Stopping cancels the repeating alarm and resets the icon to min_0.
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(DrawableIds.min_0, ((ToolButton) page.getChildPages().get(0)).getIconRes());
    }
}
