/*
 * Handles a tap on a date header by running a DelayedClickRunnable for the tapped view 100 ms
 * later.
 */
package com.sylavia.android.views.adapter;

import android.view.View;

class DateHeaderClickListener implements View.OnClickListener {
    final DayGridAdapter outer;

    DateHeaderClickListener(DayGridAdapter target) {
        outer = target;
    }

    @Override
    public void onClick(final View sender) {
        sender.postDelayed(new DelayedClickRunnable(this, sender), 100L);
    }
}
