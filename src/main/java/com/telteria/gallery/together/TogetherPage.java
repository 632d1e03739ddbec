/*
 * Builds and runs an expandable list page of photo groups backed by a TogetherTab host.
 * createView(true) inflates the views once, registers the event IDs for TogetherMessageHandler
 * with the requestData bus, attaches a ShareExpandableAdapter and posts a first refresh. detach
 * clears the bus and drops the views, so the next createView(true) does all of this again.
 * Refreshes are posted as RefreshRunnable, while a pull refresh goes through SyncManager and waits
 * for event 1015 on refreshDoneListener. Opening a group builds a ProgramItem list and starts the
 * gallery activity.
 */
package com.telteria.gallery.together;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.album.browser.BrowserHost;
import com.sylavia.album.browser.BrowserItem;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.ViewUtil;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.ExtraMenuPopup;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.theme.ThemeColors;
import com.dalnetix.gallery2.app.Gallery3;
import com.telteria.gallery.together.activity.GroupManagerActivity;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.network.ApiClient;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;
import com.xlistview.XListView;
import com.xlistview.c;

import java.util.ArrayList;
import java.util.List;

public class TogetherPage extends BasePage implements BrowserHost, c {

    XListView listView;
    ShareExpandableAdapter adapter;
    TogetherTab host;
    View headerView;
    View rootView;
    RelativeLayout container;

    /**
     * Pixel metrics that stay zero until computeLayoutMetrics runs; an itemWidth of zero marks
     * them as not yet computed.
     */
    int itemWidth;
    int itemSpacing;
    int leftMargin;
    int rightMargin;
    int itemStride;
    private TextView emptyText;
    /**
     * Blocks a second sync while one is running; onRefreshComplete clears it.
     */
    boolean refreshing = false;

    /**
     * Passed to each registration in initViews and cleared in detach.
     */
    EventBus requestData = new EventBus();

    EventHandler messageListener = new TogetherMessageHandler(this);

    Runnable delayedScrollTask = new MarkVisibleReadRunnable(this);


    /**
     * A negative count shows the failure message and zero the no-news message; a positive count is
     * put into the text, so 3 gives a message containing 3. A null result throws on unboxing.
     */
    void showRefreshResult(final Integer result) {
        if (result < 0) {
            MediaUtils.showMessage("刷新失败");
        } else if (result == 0) {
            MediaUtils.showMessage("没有新消息");
        } else {
            MediaUtils.showMessage("刷新到" + result + "条新消息");
        }
    }




    AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);

    /**
     * The BrowserItem must be a TogetherTab or the cast throws; the tab gets this page back as its
     * host.
     */
    public TogetherPage(BrowserItem host) {
        this.host = (TogetherTab) host;
        this.host.setHost(this);
    }

    /**
     * Runs once only. Example on a 1080 px screen where 10 dp is 30 px and 2 dp is 6 px: available
     * width is 1020, itemWidth is (1020 - 18) / 4 = 250, leftover is 1020 - 1018 = 2, spacing
     * stays 6 + 2/3 = 6, and the remainder 1080 - 1000 - 18 = 62 gives margins of 31 and 31.
     */
    final void computeLayoutMetrics() {
        if (itemWidth == 0) {
            int margin = DisplayUtil.dpToPx(10);

            int availableWidth = DisplayUtil.screenWidth - margin - margin;

            itemSpacing = DisplayUtil.dpToPx(2);

            itemWidth = (availableWidth - 3 * itemSpacing) / 4;

            // redistribute leftover pixels by widening the space between
            // items.
            availableWidth -= (4 * itemWidth + 3 * itemSpacing);
            // Integer division: a leftover under 3 pixels leaves the spacing as it is, and those
            // pixels go into the margins instead.
            itemSpacing += availableWidth / 3;

            // recalculate margins based on current itemWidth and new
            // spacing.
            availableWidth = DisplayUtil.screenWidth - 4 * itemWidth - 3
                    * itemSpacing;
            leftMargin = availableWidth / 2;
            // When the remainder is odd the right margin takes the extra pixel, so margins, items
            // and gaps add up to exactly the screen width.
            rightMargin = availableWidth - leftMargin;
            itemStride = itemWidth + itemWidth + itemSpacing;
        }
    }

    /**
     * Registered for event 1015 by onRefresh.
     */
    EventHandler refreshDoneListener = new MessageHandler(this);

    @Override
    public void reload() {
        refreshAsync();
    }

    /**
     * Reached from createView(true) only while rootView is null. Header and footer views are added
     * before setAdapter, which older list views require; all groups present at that point are
     * expanded, and then the first refresh is posted.
     */
    private void initViews() {
        // events handled by TogetherMessageHandler
        EventDispatcher.register(1000, null,
                messageListener, requestData);
        EventDispatcher.register(1001, null,
                messageListener, requestData);
        EventDispatcher.register(1002, null,
                messageListener, requestData);
        EventDispatcher.register(1003, null,
                messageListener, requestData);
        EventDispatcher.register(1011,
                null, messageListener, requestData);

        EventDispatcher.register(1004, null,
                messageListener, requestData);
        EventDispatcher.register(1005, null,
                messageListener, requestData);
        EventDispatcher.register(1007, null,
                messageListener, requestData);
        EventDispatcher.register(1008, null,
                messageListener, requestData);
        EventDispatcher.register(1016, null,
                messageListener, requestData);
        LayoutInflater inflater = LayoutInflater.from(ActivityNavigator
                .getHostFragment());
        rootView = inflater.inflate(R.layout.share_window, null);
        listView = (XListView) rootView.findViewById(R.id.list);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        listView.setDrawingCacheEnabled(false);
        listView.setDividerHeight(0);

        container = (RelativeLayout) rootView.findViewById(R.id.container);

        emptyText = (TextView)rootView.findViewById(R.id.empty_view).findViewById(R.id.text);

        TogetherPage.this.listView.setEmptyView(rootView.findViewById(R.id.empty_view));
        // A blank footer 15 dp high leaves space below the last row.
        View dummyview = new View(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dpToPx(15));
        dummyview.setLayoutParams(layoutParams);
        listView.addFooterView(dummyview);

        listView.setOnGroupClickListener(new GroupClickBlocker(this));
        listView.setOnTouchListener(new TouchHideListener(this));

        listView.setOnScrollListener(scrollListener);

        headerView = host.getHeaderView();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        // Removes the default expand indicator from group rows.
        listView.setGroupIndicator(null);
        adapter = new ShareExpandableAdapter(this);
        listView.setAdapter(adapter);

        int groupCount = adapter.getGroupCount();
        for (int position = 0; position < groupCount; position++) {
            listView.expandGroup(position);
        }

        refreshAsync();

    }

    /**
     * SyncManager is re-initialised and the tab reset before the refresh and the group fetch are
     * posted.
     */
    final void reloadData() {
        SyncManager.getInstance().init();
        host.reset();
        refreshAsync();
        fetchGroups();
    }

    private void fetchGroups() {
        AppContext.postOnMainThread(new CallbackTask(this));
    }

    @Override
    public String getTitle() {
        return "一起看";
    }




    @Override
    public void invalidate() {
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public View createView(boolean clear) {
        if (clear) {
            if (rootView == null) {
                initViews();
            }
        }
        return rootView;
    }

    /**
     * Looks up each upload index of the group in SyncManager and skips any with no upload. It
     * reuses the ProgramItem already known for the photo's path, or otherwise wraps a new loader
     * from ApiClient.
     */
    ArrayList buildPhotoList(PhotoGroup group) {
        List<Integer> photos = group.getPhotos();
        ArrayList myPhotos = new ArrayList(photos.size());

        for (int position : photos) {
            final PhotoItem photoItem = SyncManager.getInstance().getUpload(
                    position);
            if (photoItem == null) {
                continue;
            }

            ProgramItem item = null;
            if (photoItem.getPath() != null) {
                item = ProgramItem.findByPath(photoItem.getPath());
            }
            if (item == null) {
                item = new ProgramItem(ApiClient.getInstance().createPhotoLoader(photoItem), true);
            }
            myPhotos.add(item);
        }
        return myPhotos;
    }

    /**
     * The fixed all-items entry comes first and each SyncManager tag follows in list order; the
     * popup is anchored at the given view with a 150 dp argument.
     */
    protected void showGroupMenu(View anchor) {
        final List menuItems = new ArrayList();
        menuItems.add(new AllItemsMenuItem(this, "全部", 0,
                new AllItemsClickListener(this)));

        for (GroupSummary summary : (List<GroupSummary>) SyncManager.getInstance().getTags()) {
            menuItems.add(new SelectableMenuItem(this, summary.getName(), 0,
                    new ItemClickListener(this, summary), summary));
        }

        new ExtraMenuPopup(menuItems, ThemeColors.selectionOverlayColor).show(ActivityNavigator.getOverlayView(), anchor, DisplayUtil.dpToPx(150), 0, 0);
    }

    @Override
    public BasePage getPage() {
        return null;
    }




    /**
     * photoIndex goes in as seq. The photo list travels through ActivityNavigator.putExtra rather
     * than the bundle, so it is set before the activity starts.
     */
    void openGallery(PhotoGroup group, int photoIndex) {
        final ArrayList myphotos = buildPhotoList(group);
        Bundle bundle = new Bundle();
        bundle.putInt("seq", photoIndex);
        bundle.putString("title", group.getTitle());
        bundle.putBoolean("local", false);

        ActivityNavigator.putExtra("photos", myphotos);
        ActivityNavigator.startActivityOfClass(null, Gallery3.class, bundle);
    }

    protected void openGroupManager() {
        Intent intent = new Intent();
        intent.setClass(ActivityNavigator.getCurrentActivity(),
                GroupManagerActivity.class);
        ActivityNavigator.getCurrentActivity().startActivity(intent);
    }

    protected void refreshAsync() {
        AppContext.postOnMainThread(new RefreshRunnable(this));
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Does nothing while a refresh is running; the result listener is registered before the sync
     * starts so that the result event reaches it.
     */
    @Override
    public void onRefresh() {
        if (!refreshing) {
            Log.i("together", "刷新开始");
            refreshing = true;
            EventDispatcher.register(1015, null,
                    refreshDoneListener);
            SyncManager.getInstance().refresh();
        }

    }

    /**
     * Clears the guard so the next onRefresh can start a sync, then updates the list's refresh
     * display.
     */
    final void onRefreshComplete() {
        refreshing = false;
        listView.a();
        listView.b();
        listView.setRefreshTime("刚刚");
    }

    /**
     * A logged-out user gets a group fetch. A logged-in user gets a refresh only once the views
     * exist, because adapter is null before createView and after detach.
     */
    @Override
    public void onEnter() {
        super.onEnter();

        if (!AccountStore.getInstance().isLoggedIn()) {
            fetchGroups();
        } else {
            if (adapter != null)
                refreshAsync();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
    }

    /**
     * Takes the list out of its parent and drops the view references, so the next createView(true)
     * rebuilds everything.
     */
    @Override
    public void detach() {
        super.detach();
        // initViews registers the events again on the next createView(true).
        requestData.clear();
        ViewUtil.removeFromParent((View) listView);
        rootView = null;
        listView = null;
        adapter = null;
        emptyText = null;
    }

}
