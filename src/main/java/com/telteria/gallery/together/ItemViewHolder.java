package com.telteria.gallery.together;

import android.view.View;
import android.widget.TextView;

/**
 * Row view cache kept as the view tag. position is what ItemClickRunnable checks against the menu
 * count.
 */
class ItemViewHolder
{
    int position;
    final Migration adapter;
    View view;
    TextView title;

    ItemViewHolder(Migration migration)
    {
        adapter = migration;
    }
}
