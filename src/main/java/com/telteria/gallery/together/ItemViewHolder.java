/*
 * Per-row state; ItemClickRunnable compares position with the menu count to choose its action.
 */
package com.telteria.gallery.together;

import android.view.View;
import android.widget.TextView;

class ItemViewHolder
{
    int position;
    final SidePanel adapter;
    View view;
    TextView title;

    ItemViewHolder(SidePanel panel)
    {
        adapter = panel;
    }
}
