/*
 * One row of the grid: a RelativeLayout holding a fixed number of PageBlockHolder views, each
 * placed at its column offset when built. bindBlocks fills the row for a page index from the
 * adapter's item list and hides the slots past its end.
 */
package com.sylavia.album.browser;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import java.util.List;

class GridPageLayout extends RelativeLayout {
    PageBlockHolder[] blocks;
    final GridPagerAdapter owner;

    public GridPageLayout(GridPagerAdapter adapter, Context context, int count) {
        super(context);

        owner = adapter;
        this.blocks = null;
        this.blocks = new PageBlockHolder[count];
        this.setBackgroundColor(0);
        // Width matches the parent; height is the row height the adapter computed in getTitle.
        this.setLayoutParams(new AbsListView.LayoutParams(-1, adapter.rowHeight));
        this.setPadding(adapter.paddingLeft, 0, 0, 0);
        int index = 0;
        while (index < count) {
            this.blocks[index] = new PageBlockHolder(adapter, owner.callbacks.getContext(),
                    index, owner.compact);

            this.addView(this.blocks[index].rootView);
            ++index;
        }

    }

    public void bindBlocks(int pageIndex, int columns, List items) {
        int count = items == null ? 0 : items.size();
        int position = pageIndex * columns;

        // The parameter is reused as the column counter. Example: page 2 with 3 columns and 7
        // items binds position 6 to the first block and hides the other two.
        for (pageIndex = 0; pageIndex < columns; ++pageIndex, ++position) {
            if (position >= count) {
                blocks[pageIndex].rootView.setVisibility(View.GONE);
            } else {
                PageBlockHolder holder = blocks[pageIndex];

                holder.bind((BrowserItem) items.get(position));
                holder.rootView.setVisibility(View.VISIBLE);
            }
        }

    }
}
