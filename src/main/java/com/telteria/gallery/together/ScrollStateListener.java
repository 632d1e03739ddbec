package com.telteria.gallery.together;

import android.widget.AbsListView;

import com.sylavia.sdk.network.MainThreadUtil;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final TogetherPage owner;

    ScrollStateListener(TogetherPage page) {
        this.owner = page;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int j, int k) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // State 0 is SCROLL_STATE_IDLE. After 2 s of rest the delayed task runs, replacing any one
        // already pending. Any scrolling cancels it.
        if (i == 0) {
            MainThreadUtil.postDelayedReplacing(this.owner.delayedScrollTask, 2000, true);
        } else {
            MainThreadUtil.removeFromMainThread(this.owner.delayedScrollTask);
        }
    }
}
