/*
 * Handles a date-header click: outside selection mode it dispatches event 7 with no payload, and
 * in selection mode it toggles selection of every photo under the header's date.
 */
package com.sylavia.android.views.adapter;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;

class DelayedClickRunnable implements Runnable {
    final DateHeaderClickListener outer;
    private final View view;

    DelayedClickRunnable(final DateHeaderClickListener target, View view) {
        outer = target;
        this.view = view;
    }

    @Override
    public void run() {
        DateHeaderView header = (DateHeaderView)this.view;
        if (!outer.outer.owner.isSelectionMode()) {
            EventDispatcher.dispatch(7, null, null);
        } else {
            outer.outer.toggleGroupSelection(header.date);
        }
    }
}
