/*
 * Slides rootView right by the given distance over 700 ms, reposting itself on rootView for each
 * Scroller step. When the Scroller ends, it registers an OpenDrawerEndListener for the back press.
 * The session goes into pendingSession so a panel close can cancel it.
 */
package com.sylavia.android.activity;

import android.widget.FrameLayout;
import android.widget.Scroller;

import com.sylavia.sdk.event.EventDispatcher;

class OpenDrawerRunnable implements Runnable {
    final BaseActivity owner;
    FrameLayout.LayoutParams params;
    Scroller scroller;

    OpenDrawerRunnable(BaseActivity activity, int distance) {
        this.owner = activity;
        params = (FrameLayout.LayoutParams) activity.rootView.getLayoutParams();
        scroller = new Scroller(activity.getApplicationContext());
        scroller.startScroll(0, 0, distance, 0, 700);
    }

    public void run() {
        if (scroller.computeScrollOffset()) {
            params.leftMargin = scroller.getCurrX();
            // The negative right margin matches the left shift, so the content moves sideways
            // instead of being squeezed.
            params.rightMargin = -params.leftMargin;
            owner.rootView.setLayoutParams(params);
            owner.rootView.post(this);
        } else {
            scroller = null;
            owner.pendingSession = EventDispatcher.register(
                    1000003,
                    "onBackPressed",
                    new OpenDrawerEndListener(this), 1,
                    owner.eventBus);
        }
    }

}
