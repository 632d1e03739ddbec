package com.sylavia.album.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.views.GridLayoutConfig;
import com.sylavia.android.views.adapter.ThumbListAdapter;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.framework.pagebrowser.TabBrowser;
import com.sylavia.sdk.adapter.SectionAdapter;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test support (not a test): the media model built the way the folder scan builds it, and the
 * user's taps on tiles, thumbnails, menus and dialogs, through the calls those taps make.
 */
public final class AppFixture {
    private AppFixture() {
    }

    /** Mounted storage, the registries MainActivity2 fills, and the load stage the scan reaches. */
    public static File start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
        // Each test has its own storage directory, which the cached primary root must follow.
        Field external = FileUtils.class.getDeclaredField("externalRoot");
        external.setAccessible(true);
        external.set(null, null);
        // The cache outlives each test: folders and photos of earlier tests are dropped.
        List<String> old = new ArrayList<String>();
        AlbumCache.getInstance().forEachFolder(d -> !old.add(d.getPath()));
        for (String path : old) {
            List items = new ArrayList();
            AlbumCache.getInstance().getFolder(path).copyAllItems(items);
            for (Object item : items) {
                ProgramItem.remove((ProgramItem) item);
            }
            AlbumCache.getInstance().deleteFolder(path);
        }
        ItemRegistry.registerAll();
        PageRouter.registerDefaults();
        Method stage = AlbumCache.class.getDeclaredMethod("onLoadStage", int.class);
        stage.setAccessible(true);
        stage.invoke(AlbumCache.getInstance(), 20);
        return Environment.getExternalStorageDirectory();
    }

    /** Small real pictures (jpg unless named .png/.gif); "x@yyyy:MM:dd HH:mm:ss" is x.jpg with that EXIF date. */
    public static File photos(File dir, String... names) throws Exception {
        dir.mkdirs();
        for (String name : names) {
            String[] parts = name.split("@");
            File f = new File(dir, parts[0].contains(".") ? parts[0] : parts[0] + ".jpg");
            String type = f.getName().substring(f.getName().lastIndexOf('.') + 1);
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), type, f);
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
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The page browser of a picker screen. */
    public static TabBrowser browser(Activity activity) {
        return (TabBrowser) field(activity.getClass(), "browser", activity);
    }

    private static Object field(Class type, String name, Object owner) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a tab of a browser screen and lets the scroll run its frames to the end. */
    public static void tab(Activity activity, int index) {
        ((ViewGroup) activity.findViewById(ViewIds.tabContainer)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    public static BrowserItem item(BasePage albumPage) {
        return ((AlbumPage) albumPage).item;
    }

    /** The tile titles the page's sections show, in order. */
    public static List<String> titles(BasePage albumPage) {
        List<String> titles = new ArrayList<String>();
        for (BrowserItem tile : tiles(albumPage)) {
            titles.add(tile.getTitle());
        }
        return titles;
    }

    private static List<BrowserItem> tiles(BasePage albumPage) {
        List<BrowserItem> tiles = new ArrayList<BrowserItem>();
        for (Object section : (List) field(SectionAdapter.class, "sections", ((AlbumPage) albumPage).listAdapter)) {
            if (((GridPagerAdapter) section).items != null) {
                tiles.addAll(((GridPagerAdapter) section).items);
            }
        }
        return tiles;
    }

    private static BrowserItem tile(BasePage albumPage, String title) {
        for (BrowserItem tile : tiles(albumPage)) {
            if (title.equals(tile.getTitle())) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + title + " in " + titles(albumPage));
    }

    /** A tap on the tile: BlockClickListener -> AlbumAdapter.handleItem -> AlbumPage.openItem. */
    public static void open(BasePage albumPage, String title) {
        ((AlbumPage) albumPage).openItem(tile(albumPage, title));
    }

    /** A long press on the tile, then the entry at this index of the context menu it opens. */
    public static void tileMenu(Activity activity, BasePage albumPage, String title, int entry) {
        ((AlbumPage) albumPage).adapter.openItemMenu(tile(albumPage, title));
        activity.onContextItemSelected(new RoboMenuItem(entry));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the page's own menu (its child pages). */
    public static void pageMenu(BasePage page, String label, View root) {
        for (Object b : page.getChildPages()) {
            if (label.equals(((ToolButton) b).getLabel())) {
                ((ToolButton) b).performClick(root);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The labels of the tool bar the page host shows. */
    public static List<String> toolBar(View root) {
        List<String> labels = new ArrayList<String>();
        for (ToolButton b : toolButtons(root)) {
            labels.add(b.getLabel());
        }
        return labels;
    }

    private static List<ToolButton> toolButtons(View root) {
        List<ToolButton> shown = new ArrayList<ToolButton>();
        for (ToolMenuView bar : find(root, ToolMenuView.class)) {
            if (bar.getVisibility() == View.VISIBLE) {
                shown.addAll((List) field(ToolMenuView.class, "visibleItems", bar));
            }
        }
        return shown;
    }

    /** Taps the button with this label on the tool bar the page host shows. */
    public static void clickToolBar(View root, String label) {
        for (ToolButton button : toolButtons(root)) {
            if (label.equals(button.getLabel())) {
                button.performClick(root);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + label + " in " + toolBar(root));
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

    /** Types into the shown input dialog and taps OK. */
    public static void answer(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(ViewIds.editText1)).setText(text);
        input.findViewById(ViewIds.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String alertMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** Taps a button of the shown alert; its click arrives through the main looper. */
    public static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The photo grid's adapter, under the list's footer wrapper. */
    public static ThumbListAdapter grid(BasePage photoPage) {
        ListView list = find(photoPage.createView(false), ListView.class).get(0);
        return (ThumbListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Touches the photo's thumbnail in the plain grid; a long press holds it 600 ms. */
    public static void touchPhoto(BasePage photoPage, ProgramItem photo, boolean longPress) {
        ListView list = find(photoPage.createView(false), ListView.class).get(0);
        int index = 0;
        int[] ids = grid(photoPage).getAllPhotoIds();
        while (ids[index] != photo.getId()) {
            index++;
        }
        // The row on screen: the long press is a post on the row, which only an attached view runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        GridLayoutConfig config = GridLayoutConfig.getInstance();
        View row = list.getChildAt(index / config.columnCount + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        float x = config.startMargin + config.cellWidth * (index % config.columnCount + 0.5f);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
