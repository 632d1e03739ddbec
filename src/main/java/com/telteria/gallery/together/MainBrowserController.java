/*
 * Sets up the main browser screen on top of BrowserController. setupButtons builds the guide
 * overlay, action panel, bottom bar, side panel, button listeners and badge, and registers event
 * handlers. openPage then adjusts the bar title, action panel and root toolbar buttons for each
 * page it opens. The listener classes hold this controller as owner and reach its badge, action
 * panel and views through it. Event 1012 goes to BadgeUpdateListener; on the root screen without a
 * ready update, events 1000004 and 1006 go to UpgradeListener and NoticeListener.
 */
package com.telteria.gallery.together;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.android.activity.home.BrowserController;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.MainThreadUtil;
import com.sylavia.sdk.views.ActionPanel;
import com.sylavia.sdk.views.FlingPanelViewHolder;
import com.telteria.gallery.together.activity.MainActivity;
import com.telteria.gallery.together.widget.BadgeView;
import com.telteria.gallery.together.app.UpdateChecker;
import com.telteria.gallery.together.policy.AppSettings;
import com.telteria.gallery.together.sync.AccountStore;

import java.util.List;

public class MainBrowserController extends BrowserController {

    /**
     * Drawer built in setupButtons; toggleSideMenu reports its view as shown.
     */
    SidePanel sidePanel;
    /**
     * Bottom bar holder, raised above its siblings on each front change; null until setupButtons
     * runs.
     */
    View bottomView;
    /**
     * Created in setupButtons; openPage and bindPage use it, and DelayedShowRunnable shows its
     * trigger.
     */
    ActionPanel actionPanel;
    BadgeView badgeView;
    /**
     * The single handler registered for event 1012 in setupButtons; it writes to badgeView.
     */
    EventHandler eventHandler = new BadgeUpdateListener(this);

    public MainBrowserController(MainActivity activity) {
        super(activity);
    }

    @Override
    public void setup() {
        activity.getBrowser().setTitleColor(0xFF999999);
        activity.getBrowser().setSubtitleColor(0xFF333333);
        activity.getBrowser().setTitleVisible(false);
        activity.getBrowser().setSubtitleVisible(false);
    }

    @Override
    protected void openPage(BasePage page) {
        super.openPage(page);

        // Root screens leave the bar title alone; other screens show the opened page's title.
        if (!activity.isRoot()) {
            ((TextView) findView(R.id.bar_title)).setText(page.getTitle());
        }

        // Cacheable pages keep the trigger, shown with false, while other pages close the panel,
        // also with false.
        if (page.isCacheable()) {
            actionPanel.showTrigger(false);
        } else {
            actionPanel.dismissPanel(false);
        }

        // On the root screen the toolbar depends on page type. The volume applet gets the storage
        // and upgrade-db buttons plus a badge refresh. TogetherPage gets the cache summary button,
        // and invitation and share only when logged in. Other page types leave visibility as it
        // was.
        if (activity.isRoot()) {
            if (page instanceof PhotoVolumeApplet) {
                findView(R.id.get_storage_size).setVisibility(View.VISIBLE);
                findView(R.id.btn_upgrade_db).setVisibility(View.VISIBLE);
                findView(R.id.btn_cache_summary).setVisibility(View.GONE);
                findView(R.id.btn_invitation).setVisibility(View.GONE);
                findView(R.id.btn_share).setVisibility(View.GONE);
                badgeView.refresh();
            } else if (page instanceof TogetherPage) {
                findView(R.id.get_storage_size).setVisibility(View.GONE);
                findView(R.id.btn_upgrade_db).setVisibility(View.GONE);
                findView(R.id.btn_cache_summary).setVisibility(View.VISIBLE);
                // Login state is read each time a TogetherPage opens, so logging in or out shows
                // on the next open.
                findView(R.id.btn_invitation).setVisibility(
                        AccountStore.getInstance().isLoggedIn() ?
                                View.VISIBLE : View.GONE);
                findView(R.id.btn_share).setVisibility(
                        AccountStore.getInstance().isLoggedIn() ?
                                View.VISIBLE : View.GONE);
            }
        }

        // actionPanel and badgeView are created in setupButtons, so that must run before the first
        // page is selected. The trigger draws the title, so a page without subtitle shows none.
        actionPanel.setTitle(page.getSubtitle() == null ? "" : page.getSubtitle());
    }

    @Override
    public void onFrontChanged(boolean front) {
        // Null before setupButtons runs, so a front change before then is skipped.
        if (bottomView != null) {
            bottomView.bringToFront();
        }
    }

    @Override
    protected boolean isPastThreshold(int offset) {
        return false;
    }

    @Override
    public int getSlotCount() {
        return R.layout.reindex_slot;
    }

    @Override
    protected RelativeLayout.LayoutParams createLayoutParams(boolean isMenuButtonSet) {
        // With a menu button the width is the screen less 100 dp, otherwise a third of the screen.
        // On a 1080 px screen where dpToPx(100) is 300, that is 780 or 360 px.
        int width = isMenuButtonSet ? DisplayUtil.screenWidth - DisplayUtil.dpToPx(100.0F) :
                DisplayUtil.screenWidth / 3;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The same 46 dp that getDefaultIndex subtracts from the overlay height.
        lp.topMargin = DisplayUtil.dpToPx(46.0F);
        return lp;
    }

    @Override
    protected void bindPage(BasePage page) {
        // The action panel lists the page's child pages; the raw List is passed as is.
        final List items = page.getChildPages();
        actionPanel.setItems(items);
    }

    @Override
    protected boolean skipsLeadingPages() {
        return false;
    }

    @Override
    protected FlingPanelViewHolder createSideView(int slotIndex) {
        // Gives no side view for any slot.
        return null;
    }

    @Override
    protected void setupButtons() {
        // first-run guide overlay, removed on tap
        if (!AppSettings.getInstance().getFirstGuideShown()) {
            // The overlay is added to the shared overlay view and brought to front.
            // OverlayDismissListener removes it and sets the flag, so later runs skip this block.
            View overlay = LayoutInflater.from(activity).inflate(R.layout.first_overlay, null);
            overlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ((ViewGroup) ActivityNavigator.getOverlayView()).addView(overlay);
            overlay.bringToFront();
            overlay.setOnClickListener(new OverlayDismissListener(this, overlay));
        }
        super.setupButtons();
        // Non-root screens turn the menu button into a back arrow and hide the upgrade-db button;
        // root screens show the upgrade action if an update is already ready.
        if (!activity.isRoot()) {
            ((ImageView)findView(R.id.bar_menu_button)).setImageResource(R.drawable.btn_ab_back);
            findView(R.id.btn_upgrade_db).setVisibility(View.GONE);
        } else {
            if (UpdateChecker.isUpdateReady()) {
                findView(R.id.action_upgrade).setVisibility(View.VISIBLE);
            }
        }

        // The panel is attached to the shared overlay view, the same parent the guide overlay
        // uses.
        actionPanel = new ActionPanel(activity, (RelativeLayout) ActivityNavigator.getOverlayView());

        bottomView = findView(R.id.bottom_bar_holder);
        bottomView.setOnClickListener(new BottomBarClickListener(this));

        // Shows the panel trigger after a 1000 delay through DelayedShowRunnable.
        MainThreadUtil.postDelayedSafely(new DelayedShowRunnable(this), 1000);

        sidePanel = new SidePanel(this);

        findView(R.id.btn_upgrade_db).setOnClickListener(new DayListClickListener(this));
        // The update check repeats the one above. When an update is not yet ready, handlers are
        // registered for the later update event and for notice text, so notices are only taken in
        // that case. Non-root screens hide the storage and cache-summary buttons instead.
        if (activity.isRoot()) {
            if (UpdateChecker.isUpdateReady()) {
                findView(R.id.action_upgrade).setVisibility(View.VISIBLE);
            } else {
                EventDispatcher.register(1000004, "hasUpdate", new UpgradeListener(this));
                EventDispatcher.register(1006, null, new NoticeListener(this));
            }
        } else {
            findView(R.id.get_storage_size).setVisibility(View.GONE);
            findView(R.id.btn_cache_summary).setVisibility(View.GONE);
        }

        // Each button hands its clicks to a small listener class that holds this controller.
        findView(R.id.notice_text).setOnClickListener(new GroupMenuClickListener(this));
        findView(R.id.btn_share).setOnClickListener(new GroupManagerClickListener(this));
        findView(R.id.btn_invitation).setOnClickListener(new NextUnreadClickListener(this));

        findView(R.id.left_btn).setOnClickListener(new ShowTogetherClickListener(this));
        findView(R.id.right_btn).setOnClickListener(new ComingSoonListener(this));

        // The badge anchors on btn_invitation; BadgeUpdateListener updates it on event 1012.
        badgeView = new BadgeView(activity, findView(R.id.btn_invitation));
        badgeView.setBadgeVMargin(DisplayUtil.dpToPx(8.0F));
        badgeView.setTextSize(9.0F);
        badgeView.refresh();

        // Registered only after badgeView exists, because the handler writes to it.
        EventDispatcher.register(1012, null, eventHandler);
    }

    @Override
    protected void toggleSideMenu() {
        // Only reports the side panel view as shown, and only while a browser exists.
        if (activity.getBrowser() != null) {
            MediaUtils.reportShown(sidePanel.view);
        }
    }

    @Override
    public void onReload() {
    }

    @Override
    public int getDefaultIndex() {
        // The overlay height less the 46 dp bar; a 1920 px overlay where dpToPx(46) is 138 gives
        // 1782.
        return ActivityNavigator.getOverlayView().getHeight() - DisplayUtil.dpToPx(46.0F);
    }
}
