/*
 * One cell of a grid row. It inflates the block layout, places it at its column, and acts as the
 * ItemLoader for whatever BrowserItem is bound to it. Load tasks go through addTask to the adapter
 * callbacks, and request sizes come from the adapter's item width and height. start and cancel
 * touch views only on the main thread, posting BlockInvalidateTask or BlockUpdateTask when called
 * from another thread.
 */
package com.sylavia.album.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.Task;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

class PageBlockHolder implements ItemLoader {
    BrowserItem boundItem;
    View rootView;
    ImageView thumbnailView;
    ProgressBar progressBar;
    final GridPagerAdapter owner;

    PageBlockHolder(GridPagerAdapter adapter, Context context, int column, boolean small) {
        super();
        owner = adapter;
        rootView = LayoutInflater.from(context).inflate(small ? Layout.dalnetix2_grid_page_block_small : Layout
                .dalnetix2_grid_page_block, null);

        rootView.setDrawingCacheEnabled(false);
        rootView.setWillNotCacheDrawing(true);
        thumbnailView = (ImageView) rootView.findViewById(ViewIds.imageView1);
        progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBar1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adapter.itemWidth, adapter.rowHeight);

        // Blocks share one row and are offset by column: with itemWidth 343 and spacing 25, column
        // 2 starts 736 pixels in.
        layoutParams.setMargins((adapter.itemWidth + adapter.spacing) * column, 0, 0, 0);
        rootView.setLayoutParams(layoutParams);
        // Hidden until GridPageLayout.bindBlocks binds an item and shows it.
        rootView.setVisibility(View.GONE);
        layoutParams = small ? new RelativeLayout.LayoutParams(adapter.itemWidth, adapter.itemHeight) : new RelativeLayout
                .LayoutParams(adapter.itemWidth, adapter.itemHeight);

        thumbnailView.setLayoutParams(layoutParams);
        rootView.setOnClickListener(new BlockClickListener(this));
        rootView.setOnLongClickListener(new BlockLongClickListener(this));
    }

    @Override
    public void reset() {
    }

    @Override
    public void start() {
        if (AppContext.isMainThread()) {
            thumbnailView.postInvalidate();
        } else {
            AppContext.postOnMainThread(new BlockInvalidateTask(this));
        }
    }

    void bind(BrowserItem item) {
        if (boundItem != null) {
            // The previously bound item is disposed before the holder switches to the new one,
            // since a recycled row rebinds its blocks.
            boundItem.dispose();
        }

        item.setSelected(owner.compact);
        boundItem = item;
        // Set before getIcon, which may queue a thumbnail load through the item's loader.
        boundItem.setLoader(this);
        thumbnailView.setImageDrawable(item.getIcon());
        // Net effect of these two steps: the bar is gone for cacheable items and visible
        // otherwise.
        progressBar.setVisibility(item.isCacheable() ? View.INVISIBLE : View.VISIBLE);
        if (item.isCacheable()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void addTask(Task task) {
        owner.callbacks.addTaskListener(task);
    }

    @Override
    public void cancel() {
        if (AppContext.isMainThread()) {
            // Same rule as in bind: visible only while the bound item is not cacheable.
            progressBar.setVisibility(boundItem.isCacheable() ? View.GONE : View.VISIBLE);
        } else {
            AppContext.postOnMainThread(new BlockUpdateTask(this));
        }
    }

    @Override
    public int getRequestWidth() {
        return owner.itemWidth;
    }

    @Override
    public int getRequestHeight() {
        return owner.itemHeight;
    }
}
