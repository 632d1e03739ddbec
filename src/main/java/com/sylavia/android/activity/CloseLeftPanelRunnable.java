/*
 * Slides rootView from its current left margin back to 0 over 700 ms, then removes the panel
 * container and its overlay. Each run that still has scroll left writes the Scroller position into
 * the margins and reposts itself on rootView. rightMargin mirrors leftMargin, so rootView keeps
 * its width while it moves.
 */
package com.sylavia.android.activity;

import android.widget.FrameLayout;
import android.widget.Scroller;

import com.sylavia.sdk.network.ViewUtil;

class CloseLeftPanelRunnable implements Runnable {
    final BaseActivity owner;
    FrameLayout.LayoutParams params;
    Scroller scroller;

    CloseLeftPanelRunnable(BaseActivity activity) {
        this.owner = activity;
        params = (FrameLayout.LayoutParams) activity.rootView.getLayoutParams();
        scroller = new Scroller(activity.getApplicationContext());
        // Start and delta come from the margin at construction time. From 540, it scrolls by -540
        // and ends at 0.
        scroller.startScroll(params.leftMargin, 0, -params.leftMargin, 0, 700);
    }

    public void run() {
        if (scroller.computeScrollOffset()) {
            params.leftMargin = scroller.getCurrX();
            params.rightMargin = -params.leftMargin;
            owner.rootView.setLayoutParams(params);
            owner.rootView.post(this);
        } else {
            scroller = null;
            // A close without animation may already have removed the panel, so this teardown is
            // skipped when panelLayout is null.
            if (owner.panelLayout != null) {
                int count = owner.panelLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    owner.panelLayout.removeViewAt(0);
                }
                ViewUtil.removeFromParent(owner.panelLayout);
                owner.panelLayout = null;
                ViewUtil.removeFromParent(owner.overlayView);
                owner.overlayView = null;
            }
        }
    }

}
