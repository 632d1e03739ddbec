/*
 * Base activity that connects a per-activity EventBus to the Android lifecycle and draws two kinds
 * of slide-in UI around rootView. The first is a panel, shown by sliding rootView to the right.
 * The second is a left or bottom drawer laid over rootView with a dim view behind it. onCreate
 * registers ActivityEventListener on this bus for events 28, 1000003, 31, 24, 15 and 29. onResume
 * and onPause switch the bus on and off, and onDestroy clears it. The panel and the drawer each
 * keep their views in fields plus an EventSession that links a back press to closing them.
 * closePanel and hideDrawer cancel and null that session.
 */
package com.sylavia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.sylavia.android.app.AppSettings;
import com.sylavia.android.image.ImageCache;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.AnimationUtil;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.ViewUtil;
import com.sylavia.sdk.views.MenuItemDispatcher;

public class BaseActivity extends Activity {

    /**
     * Inflated from getLayoutResId, and null when that returns 0. Its layout params are cast to
     * FrameLayout.LayoutParams by the panel code, so it must sit in a FrameLayout parent.
     */
    public RelativeLayout rootView;

    /**
     * Transparent full-size view inside rootView while the panel is open. A tap on it closes the
     * panel through CloseClickListener.
     */
    protected View overlayView;

    /**
     * Full-size view under the drawer that catches taps through DimClickListener, and is dimmed
     * for the left drawer only.
     */
    protected View dimView;

    public EventBus eventBus = new EventBus();

    /**
     * Set by showPanel and cleared only when a close finishes. ActivityEventListener uses null
     * here to mean no panel is open.
     */
    protected FrameLayout panelLayout = null;

    /**
     * Its tag records the side it was built for: 1 for left, 2 for bottom.
     */
    protected SideMenuLayout drawerLayout = null;

    private EventHandler eventListener = new ActivityEventListener(this);

    /**
     * Back-press subscription that OpenDrawerRunnable registers once the open slide ends.
     */
    EventSession pendingSession = null;

    /**
     * Back-press subscription for the open drawer. showDrawer replaces it and hideDrawer clears
     * it.
     */
    EventSession drawerSession = null;


    public View getRootView() {
        return rootView;
    }

    /**
     * Returning 0 skips inflation, so rootView stays null.
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * True makes onCreate strip the background of every ancestor of rootView.
     */
    protected boolean isTransparentRoot() {
        return false;
    }

    public void finishActivity() {
        finish();
    }

    /**
     * Runs after DisplayUtil.refresh and before event 1000000 is dispatched.
     */
    protected void onConfigChanged(Configuration newConfig) {

    }

    /**
     * animation false gives the left drawer the translucent dim with a fade-in.
     */
    protected void showLeftDrawer(View drawer) {
        showDrawer(drawer, false, false);
    }

    /**
     * animation true leaves the dim view transparent for the bottom drawer.
     */
    protected void showBottomDrawer(View drawer) {
        showDrawer(drawer, true, true);
    }

    /**
     * Called by OpenDrawerEndListener when back is pressed after the panel has opened.
     */
    protected void resetPanel() {
        closeDrawer();
    }

    public void closeDrawer() {
        closePanel(true);
    }

    /**
     * Width 0 takes the panel's own layout width unless that is MATCH_PARENT or WRAP_CONTENT. On
     * a 1080 px screen, width 0 gives a right margin of 540 and slides rootView by 540. Width 300
     * gives a right margin of 780 and slides it by 300.
     */
    protected void showPanel(View panel, int width) {
        if (width == 0) {
            ViewGroup.LayoutParams lp = panel.getLayoutParams();
            if (lp != null) {
                // MATCH_PARENT and FILL_PARENT are both -1 and WRAP_CONTENT is -2. These are not
                // pixel widths, so they keep width at 0 and the half-screen default applies.
                if (lp.width != LayoutParams.MATCH_PARENT && lp.width != LayoutParams.FILL_PARENT
                        && lp.width != LayoutParams.WRAP_CONTENT) {
                    width = lp.width;
                }
            }
        }
        // The first show builds the container and the overlay. Later calls reuse both and only
        // swap the panel view.
        if (panelLayout == null) {
            panelLayout = new FrameLayout(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            lp.rightMargin = ((width == 0) ? DisplayUtil.screenWidth / 2 : DisplayUtil.screenWidth - width);
            panelLayout.setLayoutParams(lp);
            panelLayout.setBackgroundColor(Color.TRANSPARENT);
            // Added to rootView's parent rather than to rootView, so the panel lies underneath in
            // the strip that rootView slides away from.
            ViewUtil.addViewIfGroup((View) rootView.getParent(), panelLayout);

            // overlay
            overlayView = new View(this);
            overlayView.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            overlayView.setBackgroundColor(Color.TRANSPARENT);
            overlayView.setOnClickListener(new CloseClickListener(this));
            overlayView.setVisibility(View.GONE);
        }
        // The count is read once and index 0 is removed each time, so every child goes even though
        // indices shift after each removal.
        int count = panelLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            panelLayout.removeViewAt(0);
        }
        // A View may have only one parent, so it is detached before being added here.
        ViewUtil.removeFromParent(panel);
        ViewUtil.addViewIfGroup(panelLayout, panel);
        ViewUtil.addViewIfGroup(rootView, overlayView);
        // The overlay is raised inside rootView to catch taps over the content. Then rootView is
        // raised above panelLayout within their shared parent.
        overlayView.bringToFront();
        overlayView.setVisibility(View.VISIBLE);
        rootView.bringToFront();
        int dest = (width == 0) ? DisplayUtil.screenWidth / 2 : width;
        // Queued on rootView. OpenDrawerRunnable then reposts itself each frame, moving rootView
        // by dest pixels over 700 ms.
        rootView.post(new OpenDrawerRunnable(this, dest));
    }

    protected void showDrawer(View drawer, boolean drawerFromBottom, boolean animation) {
        // The tag is unboxed and compared with the side wanted. A drawer built for the other side
        // is torn down with its dim view and built again.
        if (drawerLayout != null && ((Integer) drawerLayout.getTag()) != (drawerFromBottom ? 2 : 1)) {
            drawerLayout.removeAllViews();
            ViewUtil.removeFromParent(drawerLayout);
            ViewUtil.removeFromParent(dimView);
            drawerLayout = null;
        }
        if (drawerLayout == null) {
            drawerLayout = new SideMenuLayout(this, this);
            LayoutParams lp = null;
            if (!drawerFromBottom) {
                // The drawer's params must be RelativeLayout.LayoutParams or null, or the cast
                // throws. When they are null the inner check is null too, so the width is always
                // 200 dp.
                lp = (LayoutParams) drawer.getLayoutParams();
                if (lp == null) {
                    int width = 0;
                    if (drawer.getLayoutParams() != null) {
                        width = drawer.getLayoutParams().width;
                    } else {
                        width = DisplayUtil.dpToPx(200.0F);
                    }
                    lp = new LayoutParams(width, LayoutParams.MATCH_PARENT);
                }
            } else {
                lp = (LayoutParams) drawer.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                // When the drawer had params, this adds the rule to that same object.
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            drawerLayout.setLayoutParams(lp);
            drawerLayout.setTag(drawerFromBottom ? 2 : 1);
            ViewUtil.addViewIfGroup(rootView, drawerLayout);
            drawerLayout.setVisibility(View.GONE);

            LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (!drawerFromBottom) {
                // For the left drawer the dim starts at the drawer's top margin. For the bottom
                // drawer it covers all of rootView.
                lp2.topMargin = lp.topMargin;
            }

            dimView = new View(this);
            dimView.setLayoutParams(lp2);
            dimView.setVisibility(View.GONE);
            ViewUtil.addViewIfGroup(rootView, dimView);
            dimView.setOnClickListener(new DimClickListener(this));
        }
        drawerLayout.leftSide = !drawerFromBottom;
        int childCount = drawerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            drawerLayout.removeViewAt(0);
        }
        ViewUtil.addViewIfGroup(drawerLayout, drawer);

        // The dim view is raised before the drawer, so the stacking is content, then dim, then
        // drawer on top.
        dimView.setVisibility(View.VISIBLE);
        dimView.bringToFront();
        drawerLayout.bringToFront();
        final Animation animation2 = AnimationUtil.createSlideAnimation(drawerFromBottom ? 1 : 4, 300, null);
        // The flag only decides the dim: false gives translucent black with a 300 ms fade-in. true
        // gives a transparent view that still catches taps. The slide animation runs in both
        // cases.
        if (!animation) {
            dimView.setBackgroundColor(0xcc000000);
            Animation alphaAnimation = AnimationUtil.createFadeAnimation(300, null);
            dimView.startAnimation(alphaAnimation);
        } else {
            dimView.setBackgroundColor(0);
        }
        drawerLayout.startAnimation(animation2);
        drawerLayout.setVisibility(View.VISIBLE);
        // The old session is cancelled before a new one is registered, so a repeated show leaves
        // one drawer back-press handler, not two.
        if (drawerSession != null) {
            drawerSession.cancel();
        }
        drawerSession = EventDispatcher.register(1000003, "onBackPressed", new DrawerEventHandler(this), 1, eventBus);
    }

    public void closePanel(boolean animation) {
        // Event 32 "willClose" is dispatched before any teardown, on both paths.
        EventDispatcher.dispatch(32, "willClose", null);
        if (pendingSession != null) {
            pendingSession.cancel();
            pendingSession = null;
        }
        if (animation) {
            // The animated path leaves view removal to CloseLeftPanelRunnable, which does it once
            // rootView has slid back to 0.
            rootView.post(new CloseLeftPanelRunnable(this));
        } else {
            // With no panel open nothing happens. Otherwise the views are removed at once and both
            // margins are set back to 0.
            if (panelLayout != null) {
                int childCount = panelLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    panelLayout.removeViewAt(0);
                }
                ViewUtil.removeFromParent(panelLayout);
                panelLayout = null;
                ViewUtil.removeFromParent(overlayView);
                overlayView = null;

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                rootView.setLayoutParams(lp);
            }
        }
    }

    protected void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void hideDrawer(boolean animation) {
        if (dimView != null) {
            // Only runs when a drawer was built. The session below is cleared even when dimView is
            // null.
            EventDispatcher.dispatch(15, "willClose", null);
            // animation true shortens the slide-out to 200 ms from 300. A left drawer (tag 1) and
            // a bottom drawer use different slide directions.
            final Animation animation2 = AnimationUtil
                    .createSlideOutAnimation(
                            ((Integer) drawerLayout.getTag()) == 1 ? 3 : 2,
                            animation ? 200 : 300, new DrawerCloseAnimationListener(this));
            drawerLayout.startAnimation(animation2);
            drawerLayout.setVisibility(View.GONE);

            Animation alphaAnimation = AnimationUtil.createFadeOutAnimation(animation ? 200 : 300, null);
            dimView.startAnimation(alphaAnimation);
            dimView.setVisibility(View.GONE);
            dimView.postDelayed(new DimHideRunnable(this), 200);
        }
        if (drawerSession != null) {
            drawerSession.cancel();
            drawerSession = null;
        }
    }

    protected boolean useFullscreen() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to ActivityNavigator first, then to the framework.
        ActivityNavigator.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity by default. Only handlers
        // subscribed to 1000003 "onBackPressed" act, such as ActivityEventListener finishing the
        // activity.
        EventDispatcher.dispatch(1000003, "onBackPressed", null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Display values are refreshed before the subclass hook and the bus listeners react to the
        // new configuration.
        DisplayUtil.refresh(this);
        onConfigChanged(newConfig);
        EventDispatcher.dispatch(1000000, null, newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        MenuItemDispatcher.dispatchItem(item);
        return super.onContextItemSelected(item);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        // The menu dispatcher's listener is cleared once the context menu is gone.
        MenuItemDispatcher.clearListener();
        super.onContextMenuClosed(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware acceleration is set only when the app setting is on and useFullscreen also
        // returns true.
        if (AppSettings.getInstance().isGpuRenderEnabled() && useFullscreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // requestWindowFeature must run before setContentView, so this comes before inflation.
        requestNoTitle();
        ActivityNavigator.setCurrentActivity(this);
        DisplayUtil.refresh(this);
        EventDispatcher.register(28, null, eventListener, eventBus);
        // Back presses are registered with priority 10000, while panel and drawer handlers use 1.
        // All registrations are tied to eventBus and dropped in onDestroy.
        EventDispatcher.register(1000003, "onBackPressed", eventListener, 10000, eventBus);
        EventDispatcher.register(31, null, eventListener, eventBus);
        EventDispatcher.register(24, null, eventListener, eventBus);
        EventDispatcher.register(15, null, eventListener, eventBus);
        EventDispatcher.register(29, null, eventListener, eventBus);
        LayoutInflater inflater = LayoutInflater.from(this);
        // getLayoutResId is called twice here, so subclasses that create state in it must create
        // it once and reuse it.
        if (getLayoutResId() != 0) {
            rootView = (RelativeLayout) inflater.inflate(getLayoutResId(), null);
            if (rootView != null) {
                setContentView(rootView);
            }
        }
        getWindow().getDecorView().setBackgroundColor(ThemeColors.shadowColor);
        getWindow().setBackgroundDrawable(null);
        // Every ancestor up to the window root has its background cleared, so only rootView's
        // shadowColor is visible.
        if (isTransparentRoot() && rootView != null) {
            ViewParent vp = rootView.getParent();
            while (vp != null) {
                if (vp instanceof View) {
                    ((View) vp).setBackgroundDrawable(null);
                    ((View) vp).setBackgroundColor(0);
                }
                vp = vp.getParent();
            }
            rootView.setBackgroundColor(ThemeColors.shadowColor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release event listeners registered on this bus
        eventBus.clear();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key becomes event 1000003 with id "menu". super is skipped and false is
            // returned.
            EventDispatcher.dispatch(1000003, "menu", null);
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The bus is switched off while the activity is paused and back on in onResume.
        eventBus.setActive(false);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reset on every resume as well as in onCreate, so ActivityNavigator points at the
        // activity in front.
        ActivityNavigator.setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ImageCache.flush runs on every resume, before the bus is switched back on.
        ImageCache.flush();
        eventBus.setActive(true);
    }
}
