/*
 * Photo picker activity built on BaseActivity. Its layout comes from its tab holder, and a
 * TabBrowser on rootView shows the pages of the chosen ListItem. When the album cache is not
 * loaded, onCreate registers item and page factories and subscribes to event 1 "ready" and
 * "loading" before starting host init. Otherwise it reads selectMode and builds the browser at
 * once. Back presses reach the bus only once the browser exists. Finishing returns result code
 * 300001 with an empty Intent.
 */
package com.sylavia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylavia.a.a.a.move.GalleryFoldersPage;
import com.sylavia.album.browser.AlbumUriResolver;
import com.sylavia.album.browser.ItemRegistry;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.framework.pagebrowser.InitCallback;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.framework.pagebrowser.TabBrowser;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.ViewUtil;
import com.sylavia.sdk.views.SideFlingRelativeLayout;
import com.sylavia.ui.list.ListItem;
import com.sylavia.ui.page.WebPageFactory;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.ViewIds;

/**
 * 选择图片
 */
public class SelectPhotoActivity extends BaseActivity {

    private String title;

    /**
     * The ListItem last shown.
     */
    ListItem currentApp = null;

    TabBrowser browser;

    /**
     * Defaults to 1 and is read from the "selectMode" extra only when the album cache is already
     * loaded.
     */
    int selectMode = 1;
    boolean fromMySelf = false;
    ActivityTabHolder tabHolder;

    private EventHandler eventListener = new PhotoEventListener(this);
    int index = 0;
    InitCallback refreshTask = new PhotoBrowserReadyCallback(this);


    private void showApp(ListItem app) {
        // hide
        MediaUtils.reportDismissed();
        SideFlingRelativeLayout panel = (SideFlingRelativeLayout) rootView;
        panel.hide();
        // A delay of 0 still queues ShowAppTask behind the current message, so it runs after the
        // hide call returns.
        rootView.postDelayed(new ShowAppTask(this, app), 0);
    }

    /**
     * The null check makes this run once, so the back-press subscription is not doubled. browser
     * is assigned and initialised before applyTabColor, which reads it; once laid out, it loads
     * the pages through refreshTask.
     */
    final void initBrowser() {
        if (browser == null) {
            EventDispatcher.register(1000003, "onBackPressed", eventListener, eventBus);
            browser = new TabBrowser(rootView);
            browser.init(refreshTask);
            browser.setPageSelectListener(new PageSelectListener(this));
            browser.setPageChangeListener(new PageChangeListener(this));
            ViewUtil.removeFromParent(findViewById(ViewIds.loading_progress));
            findViewById(ViewIds.more).setVisibility(View.VISIBLE);
            tabHolder.applyTabColor();
        }
    }

    @Override
    protected int getLayoutResId() {
        // Created on first call because BaseActivity.onCreate asks for the layout before this
        // class's onCreate body runs. Later calls, including both in BaseActivity, reuse the same
        // holder.
        if (tabHolder == null) {
            tabHolder = new ActivityTabHolderImpl(this);
        }
        return tabHolder.getLayoutResId();
    }


    protected void onAppBack() {
        finishWithResult();
    }

    void finishWithResult() {
        setResult(300001, new Intent());
        finish();
    }

    protected void loadApps() {
        // Holds five page addresses in its options.
        ListItem apps = new ListItem(title, title, DrawableIds.ic_menu_camera, 1,
                new String[]{GalleryFoldersPage.galleryType, "album://timeline", "albums://photos",
                        "album://video", "album://screen_wallpaper"});
        showApp(apps);
    }

    @Override
    public void onBackPressed() {
        // While the browser is null, back does nothing and the activity stays open.
        if (browser != null) {
            EventDispatcher.dispatch(1000003, "onBackPressed", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The title is fixed here and is not read from the intent.
        title = "选择图片";
        fromMySelf = intent.getBooleanExtra("fromMySelf", false);
        // On this path the browser is not built yet. The event 1 registrations are how this
        // class's listener learns that init has progressed.
        if (!AlbumCache.getInstance().isLoaded()) {
            ItemRegistry.registerAll();
            PageRouter.register(new AlbumUriResolver());
            PageRouter.register(new WebPageFactory());

            EventDispatcher.register(1, "ready", eventListener, eventBus);
            EventDispatcher.register(1, "loading", eventListener, eventBus);
            ActivityNavigator.getHostFragment().startInit();
        } else {
            // A failure reading the extra is printed and leaves selectMode at 1.
            try {
                selectMode = intent.getIntExtra("selectMode", 1);


            } catch (Exception e) {
                e.printStackTrace();
            }
            initBrowser();
        }

        // Runs on both paths, so on the uncached one the buttons are bound before any browser
        // exists.
        tabHolder.bindButtons();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Browser lifecycle calls are forwarded only once the browser has been created.
        if (browser != null) {
            browser.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (browser != null) {
            browser.onResume();

        }
    }

}
