/*
 * Shows one album or volume as a page holding a ListView, fed by a DelegatingAdapter that either
 * has a DayGridAdapter delegate for day-grouped rows or none. While needsReload is set, onEnter
 * builds the view and adapter. It then starts the host loading with ParseCallbackImpl, whose
 * worker parses photo info before a refresh, or it refreshes directly. detach drops the view and
 * adapter and sets needsReload again. selectItemAt opens a selection mode made of a back-press
 * registration in pendingRequest, a menu and a header popup, and closeSelection tears all three
 * down. Events reach AppletEventListener through the per-instance eventHandler bus, and copy and
 * move go through AlbumCache behind progress dialogs.
 */
package com.sylavia.a.a.a.move;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.album.browser.BrowserHost;
import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.activity.SelectVolumeActivity;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.ItemFilter;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.android.d.group.FileGroup;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.DeleteDialogs;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.android.views.DayListPanel;
import com.sylavia.android.views.FolderPickerPopup;
import com.sylavia.android.views.adapter.DayGridAdapter;
import com.sylavia.android.views.adapter.DelegatingAdapter;
import com.sylavia.android.views.adapter.ThumbListCallbacks;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.listener.LoadListener;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.ChineseCalendar;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.CalendarCallback;
import com.sylavia.sdk.views.CalendarView;
import com.sylavia.sdk.views.PagerView;
import com.sylavia.sdk.views.ScrollLayout;
import com.sylavia.sdk.views.ToolButton;
import com.sylavia.sdk.views.ViewCallback;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.StringIds;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PhotoVolumeApplet extends BasePage implements BrowserHost {
    protected AlbumItem pageHost;
    protected int pageIndex;
    protected DelegatingAdapter albumAdapter;
    protected View pageView;
    protected ListView listView;
    /**
     * Back-press registration held while selection mode is open. closeSelection, detach and the
     * back-press event each cancel it and reset it to null.
     */
    protected EventSession pendingRequest;
	/**
	 * Taken from instanceCounter at construction, which then increments, so the first applet gets
	 * 1 and the second 2. It forms the suffix of appletId.
	 */
	protected int instanceId;
	static protected int instanceCounter = 1;
	protected int selectMode = 1;
	protected int selectedCount = 0;
	protected int lastPosition = -1;
	/**
	 * Position last sent with event 10. SelectionRunnable reads it when it runs, not when it is
	 * created.
	 */
	protected int lastPhotoPosition = -1;
	/**
	 * Becomes true once parsePhotos updates an item that has a non-null date. applySelectionState
	 * leaves the host enabled only while it is true, and no method here sets it back to false.
	 */
	protected boolean hasLocation = false;
	/**
	 * Raw list of ItemFilter objects, and passesFilters requires every one of them to accept an
	 * item.
	 */
	protected LinkedList selectionFilters = new LinkedList();
	protected TextView loadingText;
    protected String defaultTitle;
    /**
     * When set, getSubtitle shows this instead of defaultTitle for volumes.
     */
    protected String overrideTitle;
    /**
     * Day-grouped delegate that createAdapter replaces on each call. applySelectionState and
     * applyDisplayMode reuse it when they switch the adapter back to grouped rows.
     */
    DayGridAdapter volumeView = null;
    /**
     * Passed to the registrations made in the constructor and in selectItemAt. onEnter activates
     * it, onLeave deactivates it and detach clears it.
     */
    EventBus eventHandler = new EventBus();
    View headerView = null;
	protected int viewMode;
	/**
	 * 所有事件在这儿处理
	 */
    EventHandler eventListener = new AppletEventListener(this);
    /**
     * Key of the event 10 registration, and also the query string given to the adapter.
     */
    protected String appletId;

	boolean scrolling = false;

	private AbsListView.OnScrollListener scrollListener = new PhotoScrollListener(this);

	protected ThumbListCallbacks selectionListener = new AlbumViewCallbacks(this);
    /**
     * True from construction until the first onEnter finishes, and again after detach. While it is
     * true, onEnter installs a fresh adapter and the scroll listener.
     */
    boolean needsReload = true;

    ViewCallback viewCallback = new PageViewCallback(this);

    CalendarCallback pagerListener = new CalendarDayCallback(this);

	/**
	 * Selection header, inflated lazily by createSelectionHeader. closeSelection nulls it together
	 * with titleView, so the next selection inflates a new one.
	 */
	View headerLayout = null;
	TextView titleView = null;

    /**
     * The camera folder reads the global camera view mode, and any other folder reads its per-path
     * group from CacheDatabase; applyViewMode writes to the same two places. A stored 0 becomes 1
     * (0 → 1, 2 → 2). Value 1 is the one that selects the grouped delegate in createAdapter and
     * applySelectionState.
     */
    private int resolveSortType() {
        int sortType;

        if(pageHost.getItem()==CameraFolderCache.getInstance()) {
            sortType = AppSettings.getInstance().getCamViewMode();
        }
        else {
            sortType = CacheDatabase.getInstance().getEntryGroup(pageHost.getItem().getPath());
        }

        if(sortType==0) sortType=1;
        return sortType;
    }

    /**
     * A missing "recycled" extra counts as not recycled, the same as false.
     */
    protected boolean isNotRecycled() {
        Boolean x = (Boolean)pageHost.getItem().getExtra("recycled");
        return x==null || x.booleanValue()==false;
    }

	protected void addSelectionFilter(ItemFilter filter) {
		// The duplicate check relies on ItemFilter equality, so an equal filter is only added
		// once.
		if(!selectionFilters.contains(filter)) { 
			selectionFilters.add(filter);
		}
	}

    /**
     * Returns true for an empty list and stops at the first filter that rejects the item.
     */
    protected boolean passesFilters(ProgramItem item) {
        for (Object selectionFilter : selectionFilters) {
            ItemFilter filter = (ItemFilter) selectionFilter;
            if (!filter.accept(item)) {
                return false;
            }
        }
        return true;
    }

	public PhotoVolumeApplet(AlbumItem volume) {
		pageHost = volume; 
		instanceId = instanceCounter++;
		appletId = "PhotoVolumeApplet" + instanceId;
		
		Boolean recycled = (Boolean)volume.getItem().getExtra("recycled");
		// A missing "recycled" extra passes false to the filter.
		addSelectionFilter(new SelectionFilter(this, recycled!=null && recycled.booleanValue()));

		// Event 10 is keyed by appletId and event 1000004 by "refresh", while the rest use a null
		// key. Kind 6 matches no case in AppletEventListener, so the listener returns false for
		// it.
		EventDispatcher.register(6, null, eventListener, eventHandler);
		EventDispatcher.register(10, appletId, eventListener, eventHandler);
		EventDispatcher.register(1000004, "refresh", eventListener, eventHandler);
		EventDispatcher.register(44, null, eventListener, eventHandler);
		EventDispatcher.register(47, null, eventListener, eventHandler);
		
		// Only volumes get a default title, because getSubtitle uses getKey for other hosts. With
		// no key, the title is formatted from the item count and the pinned count, for example 12
		// and 3.
		if(volume.isVolume()) {
			defaultTitle = volume.getKey();
			if(defaultTitle==null) {
				int photos = volume.getItem().getItemCount();
				int videos = volume.getItem().getPinnedCount();
				defaultTitle = String.format("%d张照片,%d个视频", photos, videos);
			}
		}
	}

    public CacheDirectory getVolumeInfo() {
		return pageHost.getItem();
	}

	/**
	 * Reached on a worker thread through ParseCallbackImpl. forEachItem hands each item to
	 * SelectionCollector, which fills selected, and the loop then updates each gathered item's
	 * photo info and reports progress.
	 */
	void parsePhotos() {
		CacheDirectory vol = pageHost.getItem();
		final List selected = new ArrayList();
        vol.forEachItem(new SelectionCollector(this, selected));
		// Items are only analysed when more than ten were gathered. With ten or fewer, the method
		// returns without touching any item or hasLocation.
		if(selected.size()>10) {
			int total = selected.size();
			int i = 1;
			for(Object o : selected) {
				ProgramItem item = (ProgramItem)o;
				// Checked on every item so a parse stops once the page loses its processor or
				// adapter. A missing adapter also marks the host released, so it loads again.
				if(processor==null) {
					Log.d("ParsePhoto", "stop parse photos cause pageContext = null");
					return;
				}
				if(albumAdapter==null) {
					pageHost.markReleased();
					return;
				}
				try {
					PhotoUtil.updatePhotoInfo(item);
					if(item.date!=null) hasLocation = true;
				} catch(DecodeException e) {
					// An item that fails to decode is marked offline, and the loop moves on to the
					// next item.
					item.setOffline(true);
				}
				// Counting starts at 1, so 25 items show 1/25 through 25/25. This runs off the
				// main thread, so setLoadingText posts the update.
				setLoadingText(String.format("正在分析照片%d/%d", i++, total));
			}
		}
	}

	/**
	 * On the main thread the text is set directly, with null replaced by a default loading
	 * message; other threads post LoadingTextTask instead. ensurePageView must have run first so
	 * that loadingText exists.
	 */
	public void setLoadingText(final String text) {
		if(AppContext.isMainThread())
			loadingText.setText(text==null ? "正在加载" : text);
		else
			loadingText.post(new LoadingTextTask(this, text));
	}

	// 0 = normal, 1 = single, 2 = multi
	public int getSelectModeValue() {
		// A null or unrecognised value gives 0, because the literal is the receiver of equals.
		String mode = getExtra("selectMode");
		return "single".equals(mode) ? 1 : 
			("multi".equals(mode) ? 2 : 0);
	}
	
	public Collection getSelectedItems() {
		// Returns null rather than an empty collection when there is no adapter, as before the
		// first onEnter or after detach.
		return (albumAdapter==null) ? null : albumAdapter.getSelected();
	}

    protected void ensurePageView() {
		// Builds the view only once, and only when a processor exists; otherwise pageView stays
		// null.
		if(processor!=null && pageView==null) {

			pageView = LayoutInflater.from(processor.getContext()).inflate(Layout.dalnetix2_grid_page, null);
			
			listView = (ListView)pageView.findViewById(ViewIds.listView1);
			listView.setBackgroundColor(ThemeColors.shadowColor);
			View loading = pageView.findViewById(ViewIds.loading);
			loadingText = (TextView)loading.findViewById(ViewIds.textView1);
			// The loading panel doubles as the empty view, so it shows while the adapter has no
			// rows. updateLoadingText later turns it into an empty-album notice.
			listView.setEmptyView(loading);
			headerView = pageHost.getPreview();
			// Header and footer are added here, before onEnter sets the adapter, since older
			// Android ListView versions accept header views only before setAdapter.
			if(headerView!=null )
				listView.addHeaderView(headerView);
			TextView footer = new TextView(context);
			// Full-width footer (-1 is MATCH_PARENT) that is 46 dp tall and leaves blank space
			// after the last row.
			footer.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtil.dipToPixels(46.0f)));
			listView.addFooterView(footer);
		}		
	}
	
	@Override
	public BasePage getPage() {
		return this;
	}

	/**
	 * Needs an adapter, since it dereferences albumAdapter. Returns null unless the day-grouped
	 * delegate is active.
	 */
	@Override
	public View getHeaderView() {
        if(!(albumAdapter.getDelegate() instanceof DayGridAdapter)) return null;

		DayListPanel panel = new DayListPanel(context, albumAdapter, false, new CalendarDateListenerOne(this));

        return panel.getRootView();
	}

    /**
     * With create false it returns whatever view exists, possibly null. With true it can still
     * return null when no processor is set.
     */
    @Override
	public View createView(boolean create) {
		if(!create) return pageView;
		if(pageView==null)
			ensurePageView();
		return pageView;
	}

	/**
	 * Each call builds a new adapter over the host directory and a new DayGridAdapter. The
	 * delegate is attached only when the host is enabled and the sort type is 1; otherwise rows
	 * stay ungrouped. The delegate and the adapter both use the host's child count as the column
	 * count.
	 */
	protected DelegatingAdapter createAdapter(ThumbListCallbacks listener) {
        int sortType=resolveSortType();

		DelegatingAdapter adapter = new DelegatingAdapter(context, pageHost.getItem(), listView, listener, null);
		volumeView = new DayGridAdapter(context);
		if(pageHost.isEnabled() && sortType==1) {
			adapter.setDelegate(volumeView, false);
		}
        volumeView.setDefaultColumns(pageHost.getChildCount());
		adapter.setColumns(pageHost.getChildCount());
		return adapter;
	}

    /**
     * Starts a load only when the host is idle. If a load is already running, this does nothing.
     */
    @Override
    public void reload() {
        if(pageHost.isIdle()) {
            pageHost.startLoading(new RefreshHeaderCallback(this));
        }
    }

    /**
     * Loads the adapter, reapplies the delegate choice and informs the processor. It then opens
     * selection for pages with a selectMode extra: "multi" calls selectPhoto(-1, false) and
     * "single" calls selectPhoto(-1, true).
     */
    final void refreshPage() {
        if(albumAdapter!=null) {
            albumAdapter.load();
            albumAdapter.refreshAfterLoad();
            applySelectionState();
            if(processor!=null)
                processor.onPageLoaded(this);
            int selectModeValue = getSelectModeValue();
            if(selectModeValue!=0) {
                albumAdapter.selectPhoto(-1, selectModeValue==1);
            }
        }
    }

    private void applySelectionState() {
        // Once disabled, the host stays disabled, because hasLocation is only applied while the
        // host is enabled.
        if(pageHost.isEnabled())
            pageHost.setEnabled(hasLocation);
        int sortType=resolveSortType();
        if(processor!=null)
            processor.onPageLoaded(this);
        if(albumAdapter!=null) {
            DelegatingAdapter adapter = albumAdapter;
            // Example: an enabled host with sort type 1 and hasLocation false ends up disabled, so
            // the delegate is removed.
            if(pageHost.isEnabled() && sortType==1) {
                adapter.setDelegate(volumeView, false);
            }
            else {
                adapter.setDelegate(null, false);
            }
            albumAdapter.reload();
        }
    }

    /**
     * Any call made while selection mode is on closes it, whatever the position. Entering selects
     * the item, registers for event 1000003 under "onBackPressed", announces the new mode with
     * event 13, and builds the menu and header.
     */
    protected void selectItemAt(int position) {
		if(albumAdapter!=null) {
			if(!albumAdapter.isSelectionMode()) {
            	albumAdapter.selectPhoto(position, false);
            	pendingRequest = EventDispatcher.register(1000003, "onBackPressed", eventListener, 10, eventHandler);
            	// isSelectionMode is read after selectPhoto, so the flag sent carries the new
            	// mode.
            	EventDispatcher.dispatch(13, null, albumAdapter.isSelectionMode());
    			updateSelectionMenu();
            } else {
            	closeSelection();
            }
		}
	}

    /**
     * Handles event 44 by wrapping the adapter in a DayListPanel and sending its root view out
     * with event 45.
     */
    final void showPhotoDetails() {
        DayListPanel panel = new DayListPanel(context, albumAdapter, false, new CalendarDateListenerTwo(this));
        EventDispatcher.dispatch(45, null, panel.getRootView());
    }

    /**
     * Returns early without an adapter, processor, context or subset map. Otherwise it builds a
     * scrolling calendar with one page per month and a dot pager below it.
     */
    final void showDatePicker() {
        if(albumAdapter==null || processor==null || context==null) return;
        final Map map = albumAdapter.getSubsetMap();
        if(map==null) return;
        RelativeLayout rootView = new RelativeLayout(context);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        rootView.setBackgroundColor(0xee111111);
        rootView.setClickable(true);
        ScrollLayout scroller = new ScrollLayout(context);
        scroller.setBackgroundColor(0);
        scroller.setLayoutParams(CalendarView.getWrapperLayoutParams());
        CalendarPagerAdapter calendarAdapter = new CalendarPagerAdapter(this);
        final TreeMap months = new TreeMap();
        // one page per month, keyed by the month of each group's date
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            FileGroup group = (FileGroup) entry.getValue();
            long monthIndex = ChineseCalendar.monthIndex(group.getDate());
            // months serves only as a duplicate check: the first group met for a month adds its
            // date, and later groups of that month are skipped. Page order therefore follows the
            // subset map's iteration order.
            Date prevDate = (Date) months.get(monthIndex);
            if (prevDate == null) {
                months.put(monthIndex, group.getDate());
                calendarAdapter.addDate(group.getDate());
            }
        }
        // Id 100 lets the pager's BELOW rule place it under the scroller. The pager is 11 dp tall
        // and starts on page 0 of the adapter's page count.
        scroller.setId(100);
        scroller.setScrollListener(calendarAdapter);
        PagerView pager = new PagerView(context);
        pager.setType(2);
        pager.setDotNormalBorderColor(0);
        pager.setDotNormalFillColor(0xff777777);
        pager.setDotHighlightBorderColor(0);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(-1, DisplayUtil.dipToPixels(11.0f));
        layout.addRule(RelativeLayout.BELOW, 100);
        pager.setLayoutParams(layout);
        pager.setBackgroundColor(0);
        pager.updatePages(calendarAdapter.getPageCount(), 0);
        pager.setColor(0xffffd700);
        calendarAdapter.pager = pager;
        rootView.addView(scroller);
        rootView.addView(pager);
        MediaUtils.reportViewShown(rootView);
        // Unlike the constructor's registrations, this one passes no eventHandler.
        EventDispatcher.register(15, "willClose", new DelayedTaskChecker(this));
    }

	/**
	 * An argument of 1 or 2 maps to mode 1 and anything else to mode 2. The mode is applied and
	 * then stored where resolveSortType reads it, while the raw argument goes to setPageSize.
	 * Example: 3 gives mode 2, no delegate, a stored 2 and a page size of 3. applyDisplayMode
	 * needs an adapter. The local viewMode shadows the field, which stays unchanged.
	 */
	void applyViewMode(int x) {
        int viewMode;
        if(x==1 || x == 2)
            viewMode = 1;
		else
            viewMode = 2;
		applyDisplayMode(viewMode);

        if(pageHost.getItem()==CameraFolderCache.getInstance()) {
            AppSettings.getInstance().setCamViewMode(viewMode);
        }
        else {
            CacheDatabase.getInstance().setEntryGroup(pageHost.getItem().getPath(), viewMode);
        }
        if(albumAdapter!=null)
            albumAdapter.setPageSize(x);
		scheduleRefresh();
	}

    protected void updateTitle() {
        processor.showMessage(pageHost.getTitle());
    }

    /**
     * onShow and onInit only re-enter a page that already has an adapter, so a first entry has to
     * go through onEnter itself.
     */
    @Override
    public void onShow() {
        onInit();
	}

    @Override
    public void onInit() {
        if(albumAdapter!=null)
            onEnter();
    }

	/**
	 * A page with no host counts as able to go back.
	 */
	@Override
	public boolean canGoBack() {
        return pageHost==null || pageHost.isSelectable();
	}
	
	/**
	 * Switches the loading panel to an empty-state notice. It hides the progress bar and shows the
	 * host's empty text, or a default string when there is none. Any view lookup that returns null
	 * is skipped.
	 */
	protected void updateLoadingText() {
		if(pageView==null) return;
		View loading = pageView.findViewById(ViewIds.loading);
		if(loading==null) return;
		View progress = loading.findViewById(ViewIds.progressBar1);
		if(progress!=null)
			progress.setVisibility(View.GONE);
		TextView textView = (TextView)loading.findViewById(ViewIds.textView1);
		if(textView!=null) {
			String text = pageHost.getEmptyText();
			textView.setText(text==null ? "空相册" : text);
		}
		
	}
	
	/**
	 * Needs a processor even without an adapter, because disableScroll runs in both cases.
	 */
	protected void closeSelection() {
		if(albumAdapter!=null) {
			if(pendingRequest!=null) {
				pendingRequest.cancel();
				pendingRequest = null;
			}
			// Clearing happens before event 13 is dispatched, so the event carries the mode after
			// clearing.
			albumAdapter.clearSelection();
			EventDispatcher.dispatch(13, null, albumAdapter.isSelectionMode());
			updateTitle();
			// Dropping headerLayout and titleView makes the next selection inflate a fresh header.
			// Until then, setTitleText does nothing.
			if(headerLayout!=null) {
				processor.hidePopupView(headerLayout);
				headerLayout = null;
				titleView = null;
			}
		}
		processor.disableScroll();
	}
	
	View createSelectionHeader() {
		if(headerLayout==null) {
			headerLayout = LayoutInflater.from(context).inflate(Layout.dalnetix2_selection_header, null);
			ImageView action = (ImageView)headerLayout.findViewById(ViewIds.close);
			ImageView share = (ImageView)headerLayout.findViewById(ViewIds.share);
			ImageView selectAll = (ImageView)headerLayout.findViewById(ViewIds.selectAll);
			titleView = (TextView)headerLayout.findViewById(ViewIds.title);
			// The 0.5 on each diagonal entry of this 4x5 matrix halves red, green, blue and alpha,
			// dimming the three icons.
			ColorMatrixColorFilter cm = new ColorMatrixColorFilter(new float[] {
			        0.5f, 0f, 0f, 0f, 0f,
			        0f, 0.5f, 0f, 0f, 0f,
			        0f, 0f, 0.5f, 0f, 0f,
			        0f, 0f, 0f, 0.5f, 0f
			});
			action.setColorFilter(cm);
			share.setColorFilter(cm);
			selectAll.setColorFilter(cm);
			share.setVisibility(View.GONE);
			action.setOnClickListener(new CloseClickListener(this));
			selectAll.setOnClickListener(new SelectAllToggleListener(this));
			share.setOnClickListener(new ShareSelectedListener(this));
		}
		
		return headerLayout;
	}
	
	/**
	 * Does nothing without a list, as after detach. Otherwise the task runs later on the UI thread
	 * through the list's message queue.
	 */
	public void scheduleRefresh() {
		if(listView!=null)
			listView.post(new ResetSelectionTask(this));
	}
	
	/**
	 * The range is inclusive and uses list positions: with first 4 and last 9, positions 4 through
	 * 9 are visible and 10 is not. Without a list, no position counts as visible.
	 */
	protected boolean isPositionVisible(int position) {
        if(listView!=null) {
            int from = listView.getFirstVisiblePosition();
            int to =  listView.getLastVisiblePosition();
            return position>=from && position<=to;
        }

        return false;
	}
	
	@Override
	public void invalidate() {
		if(processor!=null) processor.onPageHidden(this);
	}

    /**
     * Needs albumAdapter. Mode 1 installs the grouped delegate only when it is not already active,
     * creating one if volumeView is null; any other mode removes the delegate if one is set. Here
     * setDelegate receives true, whereas createAdapter and applySelectionState pass false.
     */
    public void applyDisplayMode(int viewMode) {
        if(viewMode == 1) {
            if(!(albumAdapter.getDelegate() instanceof DayGridAdapter)) {
                if(volumeView == null)
                    volumeView = new DayGridAdapter(context);
                albumAdapter.setDelegate(volumeView, true);
                volumeView.setDefaultColumns(pageHost.getChildCount());
                albumAdapter.setColumns(pageHost.getChildCount());
            }
        }
		else {
            if(albumAdapter.getDelegate()!=null) {
                albumAdapter.setDelegate(null, true);
            }
        }
	}

    /**
     * A MediaFolder directory gets a fixed label instead of the host title.
     */
    @Override
    public String getTitle() {
        return pageHost.getItem() instanceof MediaFolder ? "所有" : pageHost.getTitle();
    }

    /**
     * Non-volume hosts show their key. Volumes show overrideTitle when it is set and defaultTitle
     * otherwise.
     */
    @Override
    public String getSubtitle() {
        return !pageHost.isVolume() ? pageHost.getKey() : (overrideTitle!=null ? overrideTitle : defaultTitle);
    }

    /**
     * Returns null until an adapter exists. The host's menu items take precedence; without them,
     * the list starts with the sort button and the host then appends its pages.
     */
    @Override
	public List getChildPages() {
        if(albumAdapter==null) return null;
        List result = pageHost.getMenuItems();
        if(result==null) {
            result = new ArrayList();
            result.add(createSortMenuItem());
            pageHost.collectPages(result, this);
        }
		return result;
	}

	@Override
	public String getUrl() {
		return pageHost.getPath();
	}

    @Override
	public ToolButton getFloatingView() {
		return null;
	}

	@Override
	public ToolButton getTopBar() {
		// The calendar button appears only while the day-grouped delegate is active.
		return albumAdapter!=null && albumAdapter.getDelegate() instanceof DayGridAdapter
				? new ToolButton("日历",
				albumAdapter.getDelegate() instanceof DayGridAdapter ? DrawableIds.circle_menu_day : 0, new ActionClickListener(this))
				: null;
	}

	/**
	 * Only posts ResetSelectionTask here; releasing the adapter and views is left to detach.
	 */
	@Override
	public void onDestroy() {
		scheduleRefresh();
	}

    @Override
    public void onEnter() {
		// Does nothing until a context exists.
		if(context!=null) {
            super.onEnter();
            if(listView==null)
                ensurePageView();
            // Captured before needsReload is cleared at the end, so the branches below can still
            // tell whether this is the first entry.
            boolean firstEntry = needsReload;
            if(needsReload) {
                listView.setOnScrollListener(scrollListener);
                // Replaces any old adapter while needsReload is set. Its query is appletId, the
                // same value as the event 10 key.
                albumAdapter = createAdapter(selectionListener);
                albumAdapter.setQuery(appletId);
                albumAdapter.setScrolling(true);
                listView.setAdapter(albumAdapter);
            }
            if(eventHandler!=null) eventHandler.setActive(true);
            pageHost.setHost(this);
            // There are three paths. An idle host starts loading with ParseCallbackImpl, which
            // parses and refreshes. A host that is not idle gets PreloadThread on first entry, and
            // later entries refresh directly.
            if(pageHost.isIdle()) {
                pageHost.startLoading(new ParseCallbackImpl(this));
            }
            else if(firstEntry) {
                new PreloadThread(this).start();
            }
            else {
                refreshPage();
            }
            needsReload = false;
        }
	}

    /**
     * Ends any adapter load, deactivates the bus and unlinks the host, undoing what onEnter set
     * up.
     */
    @Override
    public void onLeave() {
        super.onLeave();
        if(albumAdapter!=null)
            albumAdapter.finishLoad();
        if(eventHandler!=null) eventHandler.setActive(false);
        pageHost.setHost(null);
    }

    protected void onPageShown() {
    }

    protected void onPageHidden() {
    }

    /**
     * Runs before the viewer starts. The next scroll event then restores the list position in
     * proportion to the row count (see PhotoScrollListener).
     */
    void prepareLeave() {
        scrolling = true;
    }

    /**
     * Builds the twelve selection buttons and filters them by tag and host mode. It then shows
     * them with the header and a title holding the selected count, for example 3 for three photos.
     */
    private void updateSelectionMenu() {
		if(albumAdapter==null) return;
		List items = new ArrayList();
        items.add(createDeleteMenuItem());
        items.add(createShareMenuItem());
        items.add(createAddToAlbumMenuItem());
        items.add(createPasteMenuItem());
        items.add(createMoveMenuItem());
        items.add(createRemoveFromAlbumMenuItem());
        items.add(createSetAlbumCoverMenuItem());
        items.add(createRestoreMenuItem());
        items.add(createLocationMenuItem());
		items.add(createSetAsMenuItem());
		items.add(createRepairMenuItem());
		items.add(createInfoMenuItem());

        // keep buttons without a tag and those the host allows in the current mode
        List filtered = new ArrayList();
        for (Object item : items) {
            ToolButton button = (ToolButton) item;
            if (button != null && button.getTag() == 0 || pageHost.isVisibleInMode(button.getTag())) {
                filtered.add(button);
            }
        }

		processor.showMenuItems(filtered, true);
		processor.showPopupView(createSelectionHeader());
		// Runs after the header popup is built, so titleView exists for setTitleText to fill.
		setTitleText(String.format(context.getString(StringIds.SelectSomePhotos), albumAdapter.getSelected().size()));
	}

	void setTitleText(String text) {
		if(titleView!=null) titleView.setText(text);
	}
	
	protected ToolButton createDeleteMenuItem() {
		// The number after the icon is the tag that updateSelectionMenu checks with
		// isVisibleInMode; here it is 2.
		ToolButton bt = new SelectionEnabledItem(this, StringIds.delete, DrawableIds.ic_menu_delete, 2, new DeleteSelectedClickListener(this));
		return bt;
	}
	
	/**
	 * Private and called only by getChildPages, so it never appears in the selection menu.
	 */
	private ToolButton createSortMenuItem() {
		ToolButton bt = new ToolButton("排序", DrawableIds.menu_sort_type, new SortMenuClickListener(this));
		return bt;
	}
	
	protected ToolButton createRestoreMenuItem() {
		ToolButton bt = new SelectionMenuItemFive(this, "恢复", DrawableIds.restore, 12, new RestoreClickListener(this));
		return bt;
	}
	
	protected ToolButton createPasteMenuItem() {
		ToolButton bt = new SelectionMenuItemOne(this, "复制", DrawableIds.paste, 3, new ActionBarClickListener(this));
		return bt;
	}
	
	protected ToolButton createMoveMenuItem() {
		ToolButton bt = new SelectionMenuItemTwo(this, "移动", DrawableIds.moveto, 4, new MoveSelectedClickListener(this));
		return bt;
	}

	protected ToolButton createRepairMenuItem() {
		ToolButton bt = new SelectionMenuItemSix(this, "修复拍摄时间地点", DrawableIds.repair, 15, new FixCaptureTimeClickListener(this));
		return bt;
	}
	
	protected ToolButton createAddToAlbumMenuItem() {
		ToolButton bt = new SelectionMenuItemThree(this, "加入专辑", DrawableIds.album, 5, new AddSelectedToAlbumClickListener(this));
		return bt;
	}
	
	protected ToolButton createRemoveFromAlbumMenuItem() {
		ToolButton bt = new SelectionMenuItemFour(this, "移出专辑", DrawableIds.album_remove, 6, new ApplyClickListener(this));
		return bt;
	}
	
	protected ToolButton createSetAlbumCoverMenuItem() {
		ToolButton bt = new SingleSelectionMenuItem(this, "设为专辑封面",  DrawableIds.wallpaper, 28, new SetAlbumCoverListener(this));
		return bt;
	}
	
	protected ToolButton createShareMenuItem() {
		ToolButton bt = new SelectionEnabledMenuItem(this, "分享", DrawableIds.share3, 1, new ShareSelectedClickListener(this));
		return bt;
	}

	protected ToolButton createLocationMenuItem() {
		ToolButton bt = new SingleSelectionMenuItemWithCheck(this, StringIds.GotoMap, DrawableIds.location, 7, new ShowOnMapClickListener(this));
		return bt;
	}

	protected ToolButton createSetAsMenuItem() {
		ToolButton bt = new SingleSelectionMenuItemTwo(this, "图片设为...", DrawableIds.ic_menu_back, 8, new SetAsClickListener(this));
		return bt;
	}
	
	protected ToolButton createInfoMenuItem() {
		ToolButton bt = new SingleSelectionMenuItemThree(this, "详细信息", android.R.drawable.ic_dialog_info, 16, new ShowDetailsClickListener(this));
		return bt;
	}
	
	/**
	 * Needs an adapter and a context. The folder is captured when the dialog opens and handed to
	 * RemoveFromAlbumListener, and the selected count fills the message. Cancel closes the dialog
	 * with no listener.
	 */
	final void confirmRemoveFromAlbum() {
	  	  CacheDirectory folder = pageHost.getItem();
	  	  int count = albumAdapter.getSelected().size();
			String msg = String.format(context.getResources().getString(StringIds.ConfirmRemoveSelectedPhotosFromAlbum), count);
			new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(context.getResources().getString(StringIds.YES),  new RemoveFromAlbumListener(this, folder))
				.setNegativeButton(context.getResources().getString(StringIds.CANCEL), null).show();
	}
	
	/**
	 * Releases the adapter, cancels the back-press registration and drops the view references.
	 * Setting needsReload makes the next onEnter rebuild them, and the bus is cleared last.
	 */
	@Override
	public void detach() {
		if(albumAdapter!=null)
			albumAdapter.release();
		if(pendingRequest!=null) {
			pendingRequest.cancel();
			pendingRequest = null;
		}
		listView = null;
		albumAdapter = null;
		pageView = null;
        needsReload = true;
    	eventHandler.clear();
	}
	
	/**
	 * Move and copy launch the same activity with the same request code, 300001. Only the title
	 * extra and the result listener differ.
	 */
	protected void moveSelectedPhotos() {
	    Intent intent = new Intent();
		intent.putExtra("title", "移动");
		intent.setClass(ActivityNavigator.getCurrentActivity(), SelectVolumeActivity.class);
		ActivityNavigator.startIntentForResult(intent, 300001, new MoveTargetResultListener(this));
	}

	protected void copySelectedPhotos() {
    Intent intent = new Intent();
		intent.putExtra("title", "复制");
		intent.setClass(ActivityNavigator.getCurrentActivity(), SelectVolumeActivity.class);
		ActivityNavigator.startIntentForResult(intent, 300001, new FolderPickResultListener(this));
	 }

	/**
	 * Needs an adapter. Event 15 "show" carries a folder picker built from the current selection.
	 */
	final void showAlbumList() {
		EventDispatcher.dispatch(15, "show", new FolderPickerPopup(context, albumAdapter.getSelected()).getView());
	}
	
	/**
	 * Asks for confirmation before deleting the selected photos, and DeletePhotosCallback receives
	 * the outcome.
	 */
	protected void showInfoDialog() {
	  DeleteDialogs.confirmDeletePhotos(context, albumAdapter.getSelected(), new DeletePhotosCallback(this));
	}

    /**
     * The dialog can be cancelled by back but not by touching outside. CopyProgressHandler wraps
     * the dialog, and the Cancel button gets CopyCancelListener with the same callback the copy
     * uses.
     */
    protected void startPasteTask(final Collection selected, final String key, LoadListener listener) {
		  ProgressDialog pd = new ProgressDialog(context);
		  pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);   
		  pd.setCancelable(true);   
		  pd.setCanceledOnTouchOutside(false);
		  // The progress maximum is the selection size. The dialog is shown before the copy
		  // starts.
		  pd.setMax(selected.size());
		  pd.setTitle(StringIds.PastingPhotos);
	        CopyProgressHandler handler = new CopyProgressHandler(this, pd, listener);
	        AlbumTaskCallbackOne callback = new AlbumTaskCallbackOne(handler, context);
	        pd.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(StringIds.CANCEL), new CopyCancelListener(this, callback));
	        pd.show();
			// The copy starts only after the dialog is showing, and it reports through the
			// callback.
			AlbumCache.getInstance().copyPhotosToFolder(selected, key, callback);
	  }

	/**
	 * Takes the key before the selection, the reverse of startPasteTask. Otherwise it mirrors that
	 * method, using the move classes and AlbumCache.movePhotosToFolder.
	 */
	protected void startMoveTask(final String key, final Collection selected, LoadListener listener) {
		  ProgressDialog pd = new ProgressDialog(context);
		  pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);   
		  pd.setCancelable(true);   
		  pd.setCanceledOnTouchOutside(false);   
		  // The progress maximum is the selection size. The dialog is shown before the move
		  // starts.
		  pd.setMax(selected.size());
		  pd.setTitle(StringIds.MoveingPhotos);
	        MoveProgressHandler handler = new MoveProgressHandler(this, pd, listener);
	        AlbumTaskCallbackTwo callback = new AlbumTaskCallbackTwo(handler, context);
	        pd.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(StringIds.CANCEL), new MoveCancelListener(this, callback));
	        pd.show();
			AlbumCache.getInstance().movePhotosToFolder(selected, key, callback);
	  }
}
