package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.app.UpdateChecker;

/**
 * Performs the action for a tapped row, then clears the row's highlight 100 ms later.
 */
class ItemClickRunnable implements Runnable
{
    final HighlightTouchListener listener;
    private final ItemViewHolder holder;
    private final View view;

    ItemClickRunnable(HighlightTouchListener touchListener, ItemViewHolder itemviewholder, View view)
    {
        this.listener = touchListener;
        this.holder = itemviewholder;
        this.view = view;
    }

    @Override
    public void run()
    {
        // Positions at or beyond the menu count do not map to a menu entry and open the update
        // dialog instead. A menu entry goes to the root screen as event 40, whose startApp runs
        // the entry's own click listener or opens MainActivity with the position as "app".
        if (holder.position < listener.adapter.host.host.holder.getCount())
        {
            EventDispatcher.dispatch(40, null, Integer.valueOf(holder.position));
        } else
        {
            UpdateChecker.showUpdateDialog(listener.adapter.host.host.activity);
        }
        // Runs on every path, so the highlight from touch up is always cleared.
        view.postDelayed(new BackgroundResetRunnable(this, view), 100L);
    }
}
