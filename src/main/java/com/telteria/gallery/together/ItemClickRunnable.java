package com.telteria.gallery.together;

import android.content.Intent;
import android.view.View;

import com.sylavia.ui.list.ListItem;
import com.telteria.gallery.together.activity.MainActivity;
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
        // dialog instead.
        if (holder.position < listener.adapter.pager.browser.menu.getCount())
        {
            ListItem item = listener.adapter.pager.browser.menu.findApp(holder.position);
            // Entries without options run their own click listener, if one is set. Entries with
            // options open MainActivity with the position as "app".
            if (item.options == null)
            {
                android.view.View.OnClickListener clickListener = item.getClickListener();
                if (clickListener != null)
                {
                    clickListener.onClick(view);
                }
            } else
            {
                Intent intent = new Intent(listener.adapter.pager.browser.activity, MainActivity.class);
                intent.putExtra("app", holder.position);
                listener.adapter.pager.browser.activity.startActivity(intent);
            }
        } else
        {
            UpdateChecker.showUpdateDialog(listener.adapter.pager.browser.activity);
        }
        // Runs on every path, so the highlight from touch up is always cleared.
        view.postDelayed(new BackgroundResetRunnable(this, view), 100L);
    }
}
