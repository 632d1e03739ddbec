/*
 * Robolectric tests of the photo viewer page. Each test writes small single-colour JPEGs into
 * mounted external storage and starts Gallery3 with the bundle a caller would send. It waits until
 * the page's photo view holds a bitmap, then drives the page by flings, taps or its own tool
 * buttons. It checks the files, toasts, started intents, dispatched events and wallpaper that
 * result. Local photos open through open with int ids and a sequence key; remote ones open through
 * openRemote, which passes ProgramItems via ActivityNavigator and seeds their cache files.
 * Handlers added by listen record event data and are cancelled after each test.
 */
package com.android.gallery3d.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.gallery2.app.Gallery3;
import com.dalnetix.gallery2.decode.PhotoItem;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.components.wallpaper.WallpaperSaver;
import com.sylavia.android.crop.CropImage;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.app.R;
import com.telteria.gallery.together.network.ApiClient;
import com.telteria.resources.StringIds;
import com.telteria.resources.ViewIds;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The viewer opened the way the album grid and the together tab open it, over real JPEG files in
 * the app's storage; each job runs through the tool button the page itself built.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPageTest {
    Gallery3 activity;
    ActivityController<Gallery3> controller;
    PhotoPageController page;
    ProgramItem red, blue, green;
    /**
     * Data objects caught by listen, in arrival order; the fling test compares them with a list of
     * photo indices.
     */
    final List<Object> events = new ArrayList<>();
    /**
     * Sessions from listen, cancelled in unregister so no handler outlives its test.
     */
    final List<EventSession> sessions = new ArrayList<>();

    @Before
    public void photos() throws Exception {
        // Remote photos point here; nothing listens, so no test leaves the machine.
        System.setProperty("together.api.host", "127.0.0.1:9");
        // Storage is marked mounted before anything touches it; only the storage test unmounts it
        // again later.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
        // Each photo has its own size (red 40x30, blue 30x40, green 30x30), so a test can tell
        // which one the view shows from the bitmap's width and height.
        red = jpeg("DCIM/Camera/red.jpg", 40, 30, 0xFF0000);
        blue = jpeg("DCIM/Camera/blue.jpg", 30, 40, 0x0000FF);
        green = jpeg("DCIM/Camera/green.jpg", 30, 30, 0x00FF00);
    }

    @After
    public void unregister() {
        for (EventSession s : sessions)
            s.cancel();
        System.clearProperty("together.api.host");
    }

    /** A real JPEG under the storage root, made an item the way AlbumCache.createItemFromFile does. */
    public static ProgramItem jpeg(String name, int w, int h, int rgb) throws Exception {
        File f = new File(FileUtils.getRootDir(), name);
        // Parent folders are made first, because ImageIO.write does not create them.
        f.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                img.setRGB(x, y, rgb);
        ImageIO.write(img, "jpg", f);
        ProgramItem item = ProgramItem.loadFromPath(f.getAbsolutePath());
        // uniqueKey and kind are filled from the file's modification time and length; the int cast
        // would only truncate lengths above Integer.MAX_VALUE, far beyond a 40x30 JPEG.
        item.uniqueKey = f.lastModified();
        item.kind = (int) f.length();
        return item;
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 20 ms between checks, so
     * background work has roughly 20 seconds to post its result. The final assert fails the test
     * if the condition never held.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** AlbumViewCallbacks' bundle for a tap on the second photo of the grid. */
    void open(ProgramItem... items) throws Exception {
        int[] ids = new int[items.length];
        for (int k = 0; k < ids.length; k++)
            ids[k] = items[k].getId();
        Bundle data = new Bundle();
        // seq is the index of the tapped photo: 1 picks the second item, which is why the first
        // test expects blue and "2/3".
        data.putInt("seq", 1);
        data.putIntArray("photos", ids);
        // The page dispatches browse events under this key; the fling test listens for event 10
        // with the same name.
        data.putString("curSeqKey", "applet-7");
        data.putString("title", "相机");
        start(data);
        // Returns only once a bitmap is decoded, so every test starts on a shown photo.
        waitFor(() -> shown() != null);
    }

    /**
     * TogetherPage.openGallery: items built as buildPhotoList does, with their cached copies; the
     * user's own uploads found on the device (own) come first.
     */
    ProgramItem openRemote(boolean fullCopy, ProgramItem... own) throws Exception {
        // A remote photo model carrying only a name; ApiClient builds the loader from which
        // PhotoUtil derives the item's cache paths.
        com.telteria.gallery.together.model.PhotoItem photo = new com.telteria.gallery.together.model.PhotoItem();
        photo.setName("p1");
        ProgramItem item = new ProgramItem(ApiClient.getInstance().createPhotoLoader(photo), true);
        // The cached preview is a copy of blue (30x40). The full copy, from red, is written only
        // when fullCopy is set, which decides whether save and wallpaper succeed at once.
        copy(blue.path, PhotoUtil.getCachePath(item));
        if (fullCopy)
            copy(red.path, PhotoUtil.getFullCachePath(item));
        // Own photos come first and the remote item last, so a test reaches it by flinging forward
        // from the own photos.
        List<ProgramItem> photos = new ArrayList<>(List.of(own));
        photos.add(item);
        Bundle data = new Bundle();
        data.putInt("seq", 0);
        data.putString("title", "一起");
        data.putBoolean("local", false);
        // The ProgramItems themselves travel through ActivityNavigator under "photos", not as ids
        // in the bundle; seq 0 opens on the first of them.
        ActivityNavigator.putExtra("photos", photos);
        start(data);
        waitFor(() -> shown() != null);
        return item;
    }

    void start(Bundle data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery3.class).putExtras(data);
        // setup() runs create, start and resume, so the state manager's top is the page once it
        // returns; the cast fails if another state is on top.
        controller = Robolectric.buildActivity(Gallery3.class, intent).setup();
        activity = controller.get();
        page = (PhotoPageController) activity.getStateManager().top();
    }

    static void copy(String from, String to) throws Exception {
        // Creates the target folders and overwrites an existing file, so a test can add a full
        // copy mid-test, as the save test does.
        new File(to).getParentFile().mkdirs();
        Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    Bitmap shown() {
        // Read by reflection from the view's screenNail field; null until a bitmap is decoded for
        // the current photo.
        return ReflectionHelpers.getField(page.photoView, "screenNail");
    }

    ProgramItem current() {
        // The ProgramItem behind the page's pending item, compared by identity with the items the
        // test built.
        return ((PhotoItem) page.pendingItem).getItem();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    boolean hasTool(String label) {
        // A button that is in the tools list but hidden counts as absent.
        for (Object t : (List) ReflectionHelpers.getField(page, "tools"))
            if (((ToolButton) t).getLabel().equals(label) && ((ToolButton) t).isVisible())
                return true;
        return false;
    }

    /**
     * Clicks the first visible, enabled button with that label on the photo view. It fails the
     * test when none matches, so a disabled tool shows up as a failure rather than a silent no-op.
     */
    void tool(String label) {
        for (Object t : (List) ReflectionHelpers.getField(page, "tools")) {
            ToolButton button = (ToolButton) t;
            if (button.getLabel().equals(label) && button.isVisible() && button.isEnabled()) {
                button.performClick(page.photoView);
                return;
            }
        }
        fail("no tool " + label);
    }

    void listen(int code, String name) {
        // The handler records each event's data object; the session is kept so unregister can
        // cancel it.
        sessions.add(EventDispatcher.register(code, name, (c, n, data, s) -> {
            events.add(data);
            return false;
        }));
    }

    void fling(float fromX, float toX) {
        View v = page.photoView;
        // Down, move and up 20 ms apart at y 200 make a quick horizontal swipe. Going from 280 to
        // 40 moves to the next photo and from 40 to 280 to the previous one. The looper then runs
        // 250 ms for the page to settle.
        v.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(1000, 1010, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(1000, 1020, MotionEvent.ACTION_UP, toX, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    @Test
    public void opensOnTheTappedPhotoAndShowsItThenItsFullImage() throws Exception {
        open(red, blue, green);
        // The title is the album name, two spaces, then position/count.
        assertEquals("相机  2/3", text(R.id.photo_title));
        assertSame(blue, current());
        // Blue's 30x40 size proves the tapped photo was decoded, not the first one.
        assertEquals(30, shown().getWidth());
        assertEquals(40, shown().getHeight());
        // bit 0x8000 lets message 10 turn the view active: the region decoder gives the full image
        waitFor(() -> ReflectionHelpers.getField(page.photoView, "fullImage") != null);
        assertTrue(page.photoView.isActive());
    }

    @Test
    public void theShownPhotoStaysOutOfTheSharedBitmapPool() throws Exception {
        // Asking the pool for a bitmap of the shown size must return a different object.
        open(red, blue);
        // a pooled bitmap is cleared and drawn over by the next bitmap of its size
        assertNotSame(shown(), Bitmapper.create(30, 40, null).getBitmap());
    }

    /** getExternalCacheDir as on a device: null while the storage is not mounted. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class StorageContext extends ShadowContextImpl {
        @Implementation
        protected File getExternalCacheDir() {
            // Only the mounted state decides; while mounted, the app's cache dir is returned.
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? RuntimeEnvironment.getApplication().getCacheDir() : null;
        }
    }

    @Test
    @Config(shadows = StorageContext.class)
    public void withoutStorageTheViewerClosesOnceStorageIsMounted() throws Exception {
        open(red, blue);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Unmounting and then cycling pause and resume leaves the viewer open.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The viewer finishes only after the mounted broadcast is sent and the looper runs its
        // receiver.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aListWithNoKnownPhotoClosesTheViewer() {
        Bundle data = new Bundle();
        // -5 matches no photo, and no seq or title is given; the activity is already finishing
        // when start returns.
        data.putIntArray("photos", new int[] { -5 });
        start(data);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFlingBrowsesToTheNextAndPreviousPhotoAndTellsTheGrid() throws Exception {
        listen(10, "applet-7");
        open(red, blue, green);
        fling(280, 40);
        assertSame(green, current());
        assertEquals("相机  3/3", text(R.id.photo_title));
        // Waiting for a 30x30 bitmap ensures green is decoded before the next fling.
        waitFor(() -> shown() != null && shown().getWidth() == 30 && shown().getHeight() == 30);
        fling(280, 40); // no photo after the last
        assertSame(green, current());
        fling(40, 280);
        fling(40, 280);
        assertSame(red, current());
        assertEquals("相机  1/3", text(R.id.photo_title));
        // Each event's data is the index browsed to: 1 on opening, 2 after the forward fling, then
        // 1 and 0 going back. The refused fling past the last photo adds nothing.
        assertEquals(List.of(1, 2, 1, 0), events);
    }

    @Test
    public void aTapTogglesTheControlsThatHideFourSecondsAfterTheyLastShowed() throws Exception {
        open(red, blue);
        View header = activity.findViewById(R.id.photo_title);
        assertEquals(View.VISIBLE, header.getVisibility());
        // The controls show at opening with a 4 s deadline. At 2 s the two taps hide and then
        // re-show them, moving the deadline to 6 s, so the checks at 4.5 s and 6.5 s fall on
        // either side of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        page.photoView.performClick();
        assertEquals(View.GONE, header.getVisibility());
        page.photoView.performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        // the first hide message finds its deadline moved later and waits again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, header.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndThePhoto() throws Exception {
        open(red, blue, green);
        tool("删除");
        // Nothing is removed before the dialog is confirmed.
        assertTrue(new File(blue.path).exists());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete completes, the adapter shrinks from 3 to 2 and the viewer moves to
        // green, now the second of two.
        waitFor(() -> page.adapter.getCount() == 2);
        assertFalse(new File(blue.path).exists());
        assertEquals(activity.getString(R.string.delete_ok), toast());
        assertSame(green, current());
        assertEquals("相机  2/2", text(R.id.photo_title));
    }

    @Test
    public void rotateTurnsThePhotoAQuarterAndKeepsItAsItsExifOrientation() throws Exception {
        open(red, blue);
        tool("旋转");
        // After one turn the item's source type holds the EXIF rotate-90 constant.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, blue.getSourceType());
        assertEquals(90, ((PhotoItem) page.pendingItem).g());
        waitFor(() -> shown() != null);
    }

    @Test
    public void shareDispatchesEvent48WithTheCurrentPhoto() throws Exception {
        listen(48, null);
        open(red, blue);
        tool("分享");
        // Event 48's data is a map holding a list with only the current photo and, under "arch",
        // the photo view.
        Map params = (Map) events.get(0);
        assertEquals(List.of(blue), params.get("photos"));
        assertSame(page.photoView, params.get("arch"));
    }

    void screenshot(int entry) {
        // Opens the screenshot tool's context menu and selects an entry directly. The tests below
        // show that 0 sets the wallpaper and keeps the file, 1 only saves it, and 2 writes a file
        // and opens a share popup.
        tool("截屏");
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(entry));
    }

    @Test
    public void screenshotBecomesTheWallpaperAndIsKept() throws Exception {
        open(red, blue);
        screenshot(0);
        waitFor(() -> activity.getString(StringIds.WallpaperChangedOK).equals(toast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Setting the wallpaper also keeps a copy named after the photo in WallpaperSaver's
        // directory.
        assertTrue(new File(WallpaperSaver.getDirectory(), "blue.jpg").exists());
    }

    @Test
    public void screenshotIsSavedUnderThePhotosName() throws Exception {
        open(red, blue);
        screenshot(1);
        waitFor(() -> activity.getString(StringIds.SaveWalpaperOK).equals(toast()));
        assertTrue(new File(WallpaperSaver.getDirectory(), "blue.jpg").exists());
        // Entry 1 leaves the system wallpaper unset.
        assertEquals(null, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void screenshotIsWrittenThenOfferedToShare() throws Exception {
        open(red, blue);
        screenshot(2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The screenshot file resolved inside the app path must be non-empty.
        assertTrue(new File(FileUtils.resolveAppPath("/screenshot.jpg")).length() > 0);
    }

    @Test
    public void saveCopiesTheDownloadedFullPhotoOnlyOnceItIsThere() throws Exception {
        ProgramItem item = openRemote(false);
        tool("保存");
        // Without a full cached copy, the save tool reports it cannot save yet rather than saving
        // the preview.
        assertEquals("暂时不能保存", toast());
        copy(red.path, PhotoUtil.getFullCachePath(item));
        tool("保存");
        waitFor(() -> toast().startsWith("已保存到"));
        // The toast is a four-character prefix followed by the saved path, so substring(4) gives
        // the file. Its length equals red's, which proves the full copy was saved and not blue's
        // preview.
        File saved = new File(toast().substring(4));
        assertEquals(new File(FileUtils.getRootDir() + "/相语/download"), saved.getParentFile());
        assertEquals(new File(red.path).length(), saved.length());
    }

    @Test
    public void setWallpaperUsesTheDownloadedFullPhoto() throws Exception {
        openRemote(true);
        tool("设为壁纸");
        waitFor(() -> "壁纸已设置".equals(toast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void onlyDownloadedPhotosOfferSaveAndWallpaper() throws Exception {
        // Tool visibility follows the item kind. Local blue lacks both tools, while the remote
        // item shows them even without its full copy, whose absence save reports only when
        // clicked.
        ProgramItem item = openRemote(false, blue);
        assertFalse(hasTool("保存"));
        assertFalse(hasTool("设为壁纸"));
        fling(280, 40);
        assertSame(item, current());
        assertTrue(hasTool("保存"));
        assertTrue(hasTool("设为壁纸"));
    }

    @Test
    public void detailsListTheFileAndItsExif() throws Exception {
        // EXIF tags are written into blue's file before opening, so the details dialog reads them
        // from disk.
        ExifInterface exif = new ExifInterface(blue.path);
        exif.setAttribute(ExifInterface.TAG_MAKE, "Leica");
        exif.setAttribute(ExifInterface.TAG_FLASH, "1");
        exif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, "1");
        exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "35/1");
        exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "0.004");
        exif.saveAttributes();
        open(red, blue);
        tool("详细信息");
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.listView1);
        List<String> rows = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getCount(); k++)
            rows.add(((TextView) list.getAdapter().getView(k, null, list).findViewById(ViewIds.textView1)).getText().toString());
        assertEquals("文件名 : blue.jpg", rows.get(0));
        // 30x40 is 1200 pixels, which rounds to 0.0 MP at one decimal. An exposure of 0.004 s
        // shows as 1/250, and a focal length of 35/1 shows as 35.0mm.
        assertTrue(rows.toString(), rows.containsAll(List.of("尺寸 : 30x40( 0.0MP)", "制造商 : Leica", "闪光灯 : 打开",
                "白平衡 : 手动", "焦距 : 35.0mm", "曝光时间 : 1/250")));
    }

    @Test
    public void mapOpensTheGeoChooserOnlyForAPhotoWithALocation() throws Exception {
        open(red, blue);
        // The map tool stays hidden without a location; setting one on the item is enough, with no
        // reopening.
        assertFalse(hasTool("在地图中查看"));
        blue.setLocation(30.5f, 114.25f);
        tool("在地图中查看");
        Intent geo = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // Coordinates are formatted with six decimals, so 30.5 becomes 30.500000.
        assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:30.500000,114.250000?q="));
    }

    @Test
    public void cropStartsCropImageWhichSavesTheMiddleOfThePhoto() throws Exception {
        open(red, blue);
        tool("裁剪");
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        assertEquals(blue.path, crop.getStringExtra("file"));
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        cropper.findViewById(R.id.crop_save).performClick();
        waitFor(cropper::isFinishing);
        // The same four-character toast prefix precedes the saved path here.
        File saved = new File(toast().substring(4));
        assertEquals(new File(AlbumCache.getInstance().getCropFolder()), saved.getParentFile());
        BufferedImage image = ImageIO.read(saved);
        // The saved crop is 24x32 out of 30x40, 80% of each side.
        assertEquals(24, image.getWidth());
        assertEquals(32, image.getHeight());
    }

    @Test
    public void editOffersTheEditorsForTheFile() throws Exception {
        open(red, blue);
        tool("编辑");
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Started for result with request code 1; the chooser wraps an ACTION_EDIT intent on the
        // file's Uri.
        assertEquals(1, started.requestCode);
        Intent edit = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(Uri.fromFile(new File(blue.path)), edit.getData());
    }

    @Test
    public void setAsHandsThePhotoToCropImageWhichMakesItTheWallpaper() throws Exception {
        open(red, blue);
        tool("设置为");
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/jpeg", attach.getType());
        // The wrapped attach intent goes straight to CropImage, whose save sets the wallpaper; the
        // width of 24 matches the crop of blue.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, attach).setup().get();
        cropper.findViewById(R.id.crop_save).performClick();
        waitFor(cropper::isFinishing);
        assertEquals(activity.getString(StringIds.WallpaperChangedOK), toast());
        assertEquals(24, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void theNoteToolShowsAndHidesTheNoteAndRemembersTheChoice() throws Exception {
        // The setting starts off, so the note begins hidden; each toggle writes the choice back to
        // AppSettings.
        AppSettings.getInstance().setShowPhotoComment(false);
        open(red, blue);
        View note = activity.findViewById(R.id.photo_note);
        assertEquals(View.GONE, note.getVisibility());
        tool("显示备注");
        assertEquals(View.VISIBLE, note.getVisibility());
        assertTrue(AppSettings.getInstance().isShowPhotoComment());
        tool("隐藏备注");
        assertEquals(View.GONE, note.getVisibility());
        assertFalse(AppSettings.getInstance().isShowPhotoComment());
    }

    /** The note is stored by UpdateCommentRecord, whose SQL is hidden: checked up to the hand-off. */
    @Test
    public void tappingTheNoteEditsItAndShowsTheNewText() throws Exception {
        open(red, blue);
        activity.findViewById(R.id.photo_note).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(ViewIds.editText1)).setText("海边");
        dialog.findViewById(ViewIds.ok).performClick();
        assertEquals("海边", text(R.id.photo_note));
        assertFalse(dialog.isShowing());
        // The shown note holds the typed text, while the item's description holds FileUtils.md5 of
        // blue's path.
        assertEquals(FileUtils.md5(blue.path), blue.getDescription());
    }
}
