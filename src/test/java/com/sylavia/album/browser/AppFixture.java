package com.sylavia.album.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.views.GridLayoutConfig;
import com.sylavia.android.views.adapter.ThumbListAdapter;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.framework.pagebrowser.TabBrowser;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.ToolButton;
import com.sylavia.sdk.views.ToolMenuView;
import com.telteria.resources.ViewIds;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test support (not a test): the media model built the way the folder scan builds it, and the
 * few package-private page calls that a tap on a tile makes.
 */
public final class AppFixture {
    private AppFixture() {
    }

    /** Mounted storage, the registries MainActivity2 fills, and the load stage the scan reaches. */
    public static File start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
        // The cache outlives each test; folders of earlier tests are dropped as a removed folder is.
        final List<String> old = new ArrayList<String>();
        AlbumCache.getInstance().forEachFolder(d -> !old.add(d.getPath()));
        for (String path : old) {
            AlbumCache.getInstance().deleteFolder(path);
        }
        ItemRegistry.registerAll();
        PageRouter.registerDefaults();
        Method stage = AlbumCache.class.getDeclaredMethod("onLoadStage", int.class);
        stage.setAccessible(true);
        stage.invoke(AlbumCache.getInstance(), 20);
        return Environment.getExternalStorageDirectory();
    }

    /** Small real JPEGs; a name "x@yyyy:MM:dd HH:mm:ss" writes that EXIF date into x.jpg. */
    public static File photos(File dir, String... names) throws Exception {
        dir.mkdirs();
        for (String name : names) {
            String[] parts = name.split("@");
            File f = new File(dir, parts[0].contains(".") ? parts[0] : parts[0] + ".jpg");
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            img.setRGB(1, 1, 0xff0000);
            ImageIO.write(img, f.getName().endsWith(".png") ? "png" : "jpg", f);
            if (parts.length > 1) {
                ExifInterface exif = new ExifInterface(f.getPath());
                exif.setAttribute(ExifInterface.TAG_DATETIME, parts[1]);
                exif.saveAttributes();
            }
        }
        return dir;
    }

    /** As FolderScanner.addPhotos: items from the files, one folder, registered and announced. */
    public static CacheDirectory load(File dir) throws Exception {
        AlbumCache cache = AlbumCache.getInstance();
        List items = new ArrayList();
        for (File f : dir.listFiles()) {
            ProgramItem item = cache.createItemFromFile(f, true);
            if (item != null) {
                items.add(item);
            }
        }
        CacheDirectory volume = new CacheDirectory(dir.getPath());
        volume.setSizeLimit(dir.lastModified());
        volume.addItemsLocked(items);
        cache.addFolder(volume);
        for (Object item : items) {
            cache.addPhoto((ProgramItem) item);
        }
        return volume;
    }

    public static ProgramItem photo(File dir, String name) {
        return ProgramItem.findByPath(new File(dir, name).getPath());
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Taps a tab of a page browser screen and lets the scroll run its frames to the end. */
    public static void tab(Activity activity, int index) {
        ViewGroup tabs = (ViewGroup) activity.findViewById(ViewIds.tabContainer);
        tabs.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The page browser of a picker screen. */
    public static TabBrowser browser(Activity activity) {
        try {
            Field f = activity.getClass().getDeclaredField("browser");
            f.setAccessible(true);
            return (TabBrowser) f.get(activity);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static BrowserItem item(BasePage albumPage) {
        return ((AlbumPage) albumPage).item;
    }

    /** What a tap on the child's tile does: BlockClickListener -> AlbumAdapter.handleItem. */
    public static void open(BasePage albumPage, String title) {
        AlbumPage page = (AlbumPage) albumPage;
        page.openItem(child(page, title));
    }

    /** What a long press on the child's tile does. */
    public static void longPress(BasePage albumPage, String title) {
        AlbumPage page = (AlbumPage) albumPage;
        page.adapter.openItemMenu(child(page, title));
    }

    public static BrowserItem child(BasePage albumPage, String title) {
        for (Object o : ((AlbumPage) albumPage).item.getChildItems()) {
            if (title.equals(((BrowserItem) o).getTitle())) {
                return (BrowserItem) o;
            }
        }
        List names = new ArrayList(); for (Object o : ((AlbumPage) albumPage).item.getChildItems()) names.add(((BrowserItem) o).getTitle() + ":" + ((BrowserItem) o).getPath());
        throw new AssertionError("no tile " + title + " in " + names);
    }

    /** The buttons of the tool bar the page host shows. */
    public static List<ToolButton> menu(View root) throws Exception {
        List<ToolButton> shown = new ArrayList<ToolButton>();
        for (ToolMenuView bar : find(root, ToolMenuView.class)) {
            Field f = ToolMenuView.class.getDeclaredField("visibleItems");
            f.setAccessible(true);
            if (bar.getVisibility() == View.VISIBLE) {
                shown.addAll((List) f.get(bar));
            }
        }
        return shown;
    }

    public static List<String> labels(List<ToolButton> buttons) {
        List<String> labels = new ArrayList<String>();
        for (ToolButton b : buttons) {
            labels.add(b.getLabel());
        }
        return labels;
    }

    /** Taps the button with this label on the tool bar the page host shows. */
    public static void clickMenu(View root, String label) throws Exception {
        for (ToolButton button : menu(root)) {
            if (label.equals(button.getLabel())) {
                button.performClick(root);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu button " + label + " in " + labels(menu(root)));
    }

    /** Taps the nth row (from 0) showing this text in a shown list (popup menus, pickers). */
    public static void clickListItem(View root, String text, int nth) {
        for (ListView list : find(root, ListView.class)) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                for (TextView label : find(row, TextView.class)) {
                    if (text.equals(label.getText().toString()) && nth-- == 0) {
                        list.performItemClick(row, i, i);
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no list row " + text);
    }

    /** Touches the thumbnail of the photo in the plain grid of a photo page; long holds 500 ms. */
    public static void touchPhoto(BasePage photoPage, ProgramItem photo, boolean longPress) {
        ListView list = find(photoPage.createView(false), ListView.class).get(0);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        GridLayoutConfig config = GridLayoutConfig.getInstance();
        int index = -1;
        int[] ids = ((ThumbListAdapter) adapter).getAllPhotoIds();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == photo.getId()) {
                index = i;
            }
        }
        // The row on screen: a long press is a post on the row, which only an attached view runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(index / config.columnCount + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        float x = config.startMargin + config.cellWidth * (index % config.columnCount + 0.5f);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
