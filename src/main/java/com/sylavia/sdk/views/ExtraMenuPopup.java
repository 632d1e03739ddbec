/*
 * Shows a pop-up list of tool buttons over a full-screen backdrop inside a parent view, placed
 * above or below an anchor. The constructor keeps only visible, enabled buttons and wires the list
 * to MenuAdapter and ItemClickListener. show positions and animates the menu, then installs
 * DismissCallback as the dismisser, plus a backdrop tap listener and a back-press handler. Any of
 * these, or an item click, runs the dismisser once, and the menu's views are removed when the hide
 * animation ends. Subclasses react to the chosen item by overriding onItemSelected.
 */
package com.sylavia.sdk.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.AnimationUtil;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.ViewUtil;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExtraMenuPopup {

    /**
     * Returned by EventDispatcher.register in show; AnimationEndListener cancels it and sets it to
     * null.
     */
    EventSession backPressHandle;
    /**
     * Non-null only while the menu is open; dismissal clears it first so that it runs once.
     */
    ToggleListener dismisser;
    int itemHeight;
    /**
     * Set in show when any item has an icon. MenuAdapter reads it only when inflating a row, and
     * nothing here resets it.
     */
    boolean hasIcon;
    boolean preferBelow;
    /**
     * Filtered copy of the given buttons; its positions are the list positions used by the adapter
     * and the click listener.
     */
    List items;
    View contentView;
    MenuAdapter adapter;

    public ExtraMenuPopup(List items, int bg) {
        itemHeight = DisplayUtil.dp2px(50);
        hasIcon = false;
        preferBelow = false;
        this.items = new ArrayList();
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            ToolButton button = (ToolButton) iterator.next();
            if ((button.isVisible()) && (button.isEnabled())) {
                this.items.add(button);
            }
        }

        this.contentView = LayoutInflater
                .from(AppContext.getApplication())
                .inflate(Layout.dalnetix2_toolbar_extra_menu, null);
        ListView listView = (ListView) this.contentView
                .findViewById(ViewIds.listView1);
        listView.setBackgroundColor(bg);
        // Sets provisional layout params on the content view; show later replaces them with
        // MATCH_PARENT params inside its container.
        this.layoutContent();
        this.adapter = new MenuAdapter(this);
        listView.setAdapter(this.adapter);

        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Shows at most five and a half rows: past five items the height stops growing. Each row adds
     * one extra pixel, plus 6 dp of padding. For example, with itemHeight 50 px and 1 px per dp, 3
     * items give 3*51+6 = 159, and 8 items give 5.5*51+6 = 286.5, truncated to 286.
     */
    public int getMenuHeight() {
        float listView = (float) this.items.size();
        if (listView > 5.0F) {
            listView = 5.5F;
        }

        return (int) (listView * (float) (this.itemHeight + 1) + (float) DisplayUtil
                .dp2px(6));
    }

    /**
     * anchorView may be null; the anchor point then becomes the bottom centre of the screen, with
     * zero size.
     */
    public void show(View parentView, View anchorView, int expectedWidth,
            int offsetX, int offsetY) {
        Iterator iterator = this.items.iterator();

        // Must run before the list lays out its rows, because MenuAdapter reads hasIcon when it
        // inflates each row.
        while (iterator.hasNext()) {
            ToolButton button = (ToolButton) iterator.next();
            if (button.getIconRes() != 0) {
                this.hasIcon = true;
                break;
            }
        }

        int windowWidth = DisplayUtil.windowWidth;
        // Full-screen view added behind the menu; its click listener turns taps outside the menu
        // into dismissal.
        View backdrop = new View(parentView.getContext());
        backdrop.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // 1: menu above the anchor, 2: menu below it
        int direction = 1;
        int[] windowOrigin = new int[2];
        int[] parentOrigin = new int[2];
        if (anchorView != null) {
            anchorView.getLocationInWindow(windowOrigin);
        } else {
            windowOrigin[0] = DisplayUtil.screenWidth / 2;
            windowOrigin[1] = DisplayUtil.screenHeight;
        }

        // Converts the anchor's window position into parent coordinates, where the margins below
        // apply, then adds the caller's offsets.
        parentView.getLocationInWindow(parentOrigin);
        windowOrigin[0] -= parentOrigin[0];
        windowOrigin[1] -= parentOrigin[1];
        windowOrigin[0] += offsetX;
        windowOrigin[1] += offsetY;
        int anchorWidth = anchorView != null ? anchorView.getWidth() : 0;
        int anchorHeight = anchorView != null ? anchorView.getHeight() : 0;
        int top;
        // Prefers above: top is the anchor's top minus the menu height and a 2 dp gap. If that
        // goes above the parent, the menu opens below the anchor instead.
        if (!this.preferBelow) {
            top = windowOrigin[1] - this.getMenuHeight() - DisplayUtil.dp2px(2);
            if (top < 0) {
                direction = 2;
                if (anchorView != null) {
                    top = windowOrigin[1] + anchorHeight + DisplayUtil.dp2px(2);
                }
            }
        } else {
            // Prefers below: if the menu would run past the screen bottom, it opens above instead,
            // and the offsetY added earlier is applied in the opposite direction.
            direction = 2;
            top = windowOrigin[1] + anchorHeight + DisplayUtil.dp2px(2);
            if (top + this.getMenuHeight() + DisplayUtil.dp2px(2) > DisplayUtil.screenHeight) {
                direction = 1;
                if (anchorView != null) {
                    windowOrigin[1] -= offsetY * 2;
                    top = windowOrigin[1] - this.getMenuHeight() - DisplayUtil.dp2px(2);
                }
            }
        }

        // Centres the menu on the anchor and keeps it 4 dp inside the window edge. For example,
        // with window 1080, width 400 and an anchor at x 900 that is 100 wide, left is 900+50-200
        // = 750. That overflows, so left becomes 1080-400-4 = 676 (at 1 px per dp).
        int left = windowOrigin[0] + anchorWidth / 2 - expectedWidth / 2;
        if (left + expectedWidth > windowWidth) {
            left = windowWidth - expectedWidth - DisplayUtil.dp2px(4);
        } else if (left < 0) {
            left = DisplayUtil.dp2px(4);
        }

        RelativeLayout windowContent = new RelativeLayout(parentView.getContext());
        RelativeLayout.LayoutParams windowParams = new RelativeLayout.LayoutParams(
                expectedWidth, this.getMenuHeight());
        windowParams.leftMargin = left;
        windowParams.topMargin = top;
        windowContent.setLayoutParams(windowParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                -1, -1);
        this.contentView.setLayoutParams(layoutParams);
        // The backdrop is added first, so the container sits above it and receives taps on the
        // menu itself.
        ViewUtil.addViewIfGroup(parentView, backdrop);
        ViewUtil.addViewIfGroup(parentView, windowContent);
        ViewUtil.addViewIfGroup(windowContent, this.contentView);
        windowContent.bringToFront();
        Animation windowAnimation = AnimationUtil.createShowAnimation(
                direction == 1 ? 1 : 2, 300, null);
        this.contentView.setAnimation(windowAnimation);
        this.contentView.setVisibility(0);
        this.dismisser = new DismissCallback(this, windowContent,
                backdrop);
        backdrop.setOnClickListener(new BackdropClickListener(this));

        // The returned handle is kept so that AnimationEndListener can cancel it when the menu
        // closes.
        this.backPressHandle = EventDispatcher.register(1000003, "onBackPressed",
                new BackPressHandler(this), 1);
    }

    /**
     * Hook for subclasses; DelayedItemSelect calls it 300 ms after an item click, once dismissal
     * has started.
     */
    protected void onItemSelected(ToolButton item) {

    }

    /**
     * Read only by show, so it must be set before show is called.
     */
    public void setPreferBelow(boolean preferBelow) {
        this.preferBelow = preferBelow;
    }

    /**
     * Centres the content horizontally at the bottom of its parent (rules 14 and 12 are
     * CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM), with 20 dp side margins.
     */
    protected void layoutContent() {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-2, -2);
        p.addRule(14);
        p.addRule(12);
        p.leftMargin = DisplayUtil.dp2px(20);
        p.rightMargin = DisplayUtil.dp2px(20);
        this.contentView.setLayoutParams(p);
    }

}
