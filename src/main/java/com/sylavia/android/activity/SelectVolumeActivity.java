/*
 * Volume picker activity built on BaseActivity, with PhotoTabHolder supplying the layout and the
 * done button. Unlike the photo picker, onCreate always builds the TabBrowser at once. The title
 * comes from the "title" extra, and loadApps shows a single gallery folders page through
 * VolumeLoadTask. Finishing through home returns result code 300001 with an empty Intent.
 */
package com.sylavia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylavia.a.a.a.move.GalleryFoldersPage;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.framework.pagebrowser.InitCallback;
import com.sylavia.framework.pagebrowser.TabBrowser;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.ViewUtil;
import com.sylavia.sdk.views.SideFlingRelativeLayout;
import com.sylavia.ui.list.ListItem;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.ViewIds;

/**
 * 选择相集
 */
public class SelectVolumeActivity extends BaseActivity {

    private String title;

    ListItem currentApp = null;

    TabBrowser browser;

    TabHolder tabHolder;

    private EventHandler eventListener = new VolumeEventListener(this);
    int index = 0;
    InitCallback refreshTask = new VolumeBrowserReadyCallback(this);

    private void showApp(ListItem app) {
        // hide
        MediaUtils.reportDismissed();
        SideFlingRelativeLayout panel = (SideFlingRelativeLayout) rootView;
        panel.hide();
        // VolumeLoadTask builds the pages for this item and binds the toolbar to the selected one.
        rootView.postDelayed(new VolumeLoadTask(this, app), 0);
    }

    /**
     * The null check makes this run once. browser must be assigned and initialised before
     * applyTabColor, because PhotoTabHolder reads activity2.browser; once laid out, it loads the
     * page through refreshTask.
     */
    private void initBrowser() {
        if (browser == null) {
            EventDispatcher.register(1000003, "onBackPressed", eventListener, eventBus);
            browser = new TabBrowser(rootView);
            browser.init(refreshTask);
            browser.setPageSelectListener(new VolumePageSelectListener(this));
            browser.setPageChangeListener(new VolumePageChangeListener(this));
            ViewUtil.removeFromParent(findViewById(ViewIds.loading_progress));
            findViewById(ViewIds.more).setVisibility(View.VISIBLE);
            tabHolder.applyTabColor();
        }
    }

    @Override
    protected int getLayoutResId() {
        // Created on first call because BaseActivity.onCreate asks for the layout before this
        // onCreate body runs. initBrowser and bindButtons then use the same holder.
        if (tabHolder == null) {
            tabHolder = new PhotoTabHolder(this);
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
        // With count 0 and one option, VolumeLoadTask selects pages.get(0), the only page.
        ListItem apps = new ListItem(title, title, DrawableIds.ic_menu_camera, 0,
                new String[]{GalleryFoldersPage.galleryType});
        showApp(apps);
    }

    @Override
    public void onBackPressed() {
        // While the browser is null, back does nothing.
        if (browser != null) {
            EventDispatcher.dispatch(1000003, "onBackPressed", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Null when the extra is missing. It is used later for the ListItem that loadApps builds.
        title = intent.getStringExtra("title");
        initBrowser();

        // Runs after initBrowser, so moreButton is set before any page is bound to the toolbar.
        tabHolder.bindButtons();

    }

    @Override
    public void onPause() {
        super.onPause();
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
