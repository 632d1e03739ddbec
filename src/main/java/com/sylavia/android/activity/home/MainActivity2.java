/*
 * Home activity that shows the album browser. Started without an "app" extra, it is the root: it
 * sets the pick mode from the intent action, waits for the album cache to load and then builds the
 * tab browser. Started with an index, it builds the browser for that item straight away and
 * finishes on back. Once the browser reports ready, the start page or list item is loaded, and
 * events reaching eventListener drive the browser and presenter from then on.
 */
package com.sylavia.android.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylavia.android.activity.BaseActivity;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.framework.pagebrowser.TabBrowser;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.MainThreadUtil;
import com.sylavia.service.BitmapService;
import com.sylavia.album.browser.ItemRegistry;
import com.sylavia.ui.list.ItemList;
import com.sylavia.ui.list.ListItem;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class MainActivity2 extends BaseActivity {
	/**
	 * Null until initBrowser runs, so handlers and lifecycle methods check it before use.
	 */
	TabBrowser browser;
	protected BrowserController presenter;
	protected AppHolder holder;
	/**
	 * The item currently shown in the browser; AppLoadRunnable compares against it to skip
	 * reloading the same item.
	 */
	ListItem currentApp = null;
	/**
	 * True only when no "app" index was passed in the intent; it is assigned at the end of
	 * onCreate.
	 */
	boolean root = true;
	private EventHandler eventListener = new ActivityEventListener(this);

	/**
	 * Counts back presses that reached onExitRequested: 0 means the next press shows the hint, and
	 * 1 means the next press finishes. ExitResetRunnable sets it back to 0.
	 */
	int backPressCount = 0;

	Runnable resetRunnable = new ExitResetRunnable(this);

	@Override
	protected int getLayoutResId() {
		return this.presenter.getSlotCount();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.rootView.setBackgroundColor(ThemeColors.backgroundColor);

		// -1 marks a launch without an item index, which makes this the root activity.
		int currentApp = this.getIntent().getIntExtra("app", -1);

		if (currentApp == -1) {
			// Pick and get-content return the tapped photo (1), set-wallpaper sets it as (3).
			String action = getIntent().getAction();
			ActivityNavigator.getHostFragment().setPickMode(Intent.ACTION_PICK.equals(action)
					|| Intent.ACTION_GET_CONTENT.equals(action) ? 1
					: Intent.ACTION_SET_WALLPAPER.equals(action) ? 3 : 0);
			startScan();
		} else {
			launchApp(currentApp);
		}

		// root is assigned only after startScan or launchApp, so code running synchronously inside
		// them still sees its default of true.
		root = currentApp == -1;
		this.presenter.setupButtons();
		BitmapService.connectService();
	}

	void notifyPageShown() {
		EventDispatcher.register(
				34, null, new InitEventListener(this));
	}

	private void loadApp(ListItem app) {
		// The item is loaded on the view's next turn, and the side panel is hidden 150 ms after
		// posting.
		rootView.post(new AppLoadRunnable(this, app));
		rootView.postDelayed(new SideFlingDelayRunnable(this), 150L);
	}

	/**
	 * 打开指定序号的App
	 * 
	 * @param currentApp
	 */
	private void launchApp(int currentApp) {
		this.initBrowser(currentApp);
	}

	final void startApp(int i) {
		ItemList app = holder.app;
		ListItem item = app.getItem(i);
		// Items without options act through their own click listener. Items with options open in a
		// new instance of this activity, with their index as the "app" extra, and the side panel
		// is hidden a second later.
		if (item.options == null) {
			View.OnClickListener click = item.getClickListener();
			if (click != null)
				click.onClick(null);
		} else {
			Intent appIntent = new Intent(this, getClass());
			appIntent.putExtra("app", i);
			startActivity(appIntent);
			rootView.postDelayed(new SideFlingCloseRunnable(this), 1000L);
		}
	}

	private void startScan() {
		if (MediaUtils.checkExternalStorage()) {

			ActivityNavigator.setResumedActivity(this);
			ItemRegistry.registerAll();
			PageRouter.registerDefaults();

			EventDispatcher.register(
					8, "beginScan",
					this.eventListener, eventBus);
			EventDispatcher.register(
					8, "scaned", 
					this.eventListener, eventBus);
			EventDispatcher.register(
					21, "scanHiddenFolders", 
					this.eventListener, eventBus);
			EventDispatcher.register(
					43, "bring2Front", 
					this.eventListener, eventBus);
			EventDispatcher.register(
					49, null, 
					this.eventListener, eventBus);
			// If the cache is not loaded yet, the title follows each loading event, and
			// ReadyCheckRunnable polls until the cache is loaded and then builds the browser.
			boolean scaned = AlbumCache.getInstance().isLoaded();
			if (!scaned) {
				EventDispatcher
						.register(1, "loading", this.eventListener, eventBus);
				MainThreadUtil.postDelayedSafely(new ReadyCheckRunnable(this), 20);
				ActivityNavigator.getHostFragment().startInit();
			} else {
				this.initBrowser(-1);
			}
		}
	}

	final void initBrowser(int initialBrowse) {
		// The browser is built at most once per activity, and a repeated call does nothing.
		if (this.browser == null) {
			// Launch, back-press and menu handlers are registered only for the root activity,
			// which always calls this with -1.
			if (initialBrowse == -1) {
				EventDispatcher.register(
						40,
						null, this.eventListener, eventBus);
				EventDispatcher.register(
						40,
						"menu", this.eventListener, eventBus);
				
				EventDispatcher.register(
						1000003,
						"onBackPressed", this.eventListener,
						eventBus);
				EventDispatcher
						.register(1000003, "menu",
								this.eventListener, eventBus);
			}
			browser = new TabBrowser(rootView);
			this.browser.init(new BrowserReadyListener(this,
					initialBrowse));

			this.browser.setListener(new BrowserCallbackListener(this));
			findViewById(ViewIds.loading_progress).setVisibility(View.GONE);
			this.findViewById(ViewIds.more).setVisibility(View.VISIBLE);
			presenter.setup();
		}
	}

	protected void loadInitialPage(int appIndex) {
		Intent intent = this.getIntent();
		// A "page" extra takes precedence and opens just that one page, selected at index 0,
		// instead of a list item.
		if (intent != null && intent.getStringExtra("page") != null) {
			List<BasePage> pages = new ArrayList<BasePage>(1);
			String tag = intent.getStringExtra("page");
			BasePage page = PageRouter.createPage(tag);
			pages.add(page);
			this.browser.setPages(pages, 0);
		}

		else if (appIndex == -1) {
			this.loadApp(holder.getApp().getCurrent());
		} else {
			loadApp(holder.getApp().getItem(appIndex));
		}
	}

	@Override
	public void onBackPressed() {
		// On the root activity without a "page" extra, back is dispatched as an event so
		// ActivityEventListener can close the panel or step back; before the browser exists, the
		// press is ignored.
		if (this.root
				&& (this.getIntent() == null || this.getIntent()
						.getStringExtra("page") == null)) {
			if (this.browser != null)
				EventDispatcher.dispatch(
						1000003,
						"onBackPressed", null);

		} else {
			finish();
		}
	}

	public BrowserController getPresenter() {
		return presenter;
	}

	protected void onExitRequested() {
		if (backPressCount == 0) {
			backPressCount++;
			// The reset runs after a delay of 3000, so only a second request that comes before the
			// reset finishes the activity.
			MainThreadUtil.postDelayedReplacing(resetRunnable, 3000, true);
			MediaUtils.showMessage("再按一次退出");
		} else {
			finish();
			MediaUtils.startTask();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.browser != null)
			this.browser.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.browser != null)
			this.browser.onResume();
	}

	public boolean isRoot() {
		return this.root;
	}

	public TabBrowser getBrowser() {
		return this.browser;
	}

}
