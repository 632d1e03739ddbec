/*
 * Lays out browser items as rows of square thumbnails, one row per page index. getPath calls the
 * subclass's getChildItems, sizes the grid through getTitle when columns is 0, and derives
 * pageCount from the item count. getItemView then builds or reuses a GridPageLayout per row and
 * binds its blocks. When release() returns true, position 0 shows the view from dispose() and
 * every item row shifts down by one. Callbacks must be set before views are built or sized, since
 * both read the context and host frame from them.
 */
package com.sylavia.album.browser;

import android.view.View;

import com.sylavia.framework.pagebrowser.BrowserHost;
import com.sylavia.sdk.adapter.Section;
import com.sylavia.sdk.network.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class GridPagerAdapter implements Section {
    protected static final ArrayList sharedItems = new ArrayList();
    protected List items;
    protected AlbumAdapter callbacks;
    protected int pageCount = 0;
    protected boolean compact;
    int minColumns = 2;
    int maxColumns = 3;
    protected int columns;
    int itemSizeDp;
    int gapDp;
    int paddingLeft;
    int rowHeight;
    protected int itemWidth;
    protected int itemHeight;
    int spacing;
    int gap;

    protected GridPagerAdapter(boolean compact) {
        columns = minColumns;
        paddingLeft = 0;
        spacing = 0;
        gap = 0;
        itemSizeDp = 120;
        gapDp = 10;
        this.compact = compact;
        // Compact mode uses smaller items and gaps and allows up to four columns instead of three.
        if (compact) {
            itemSizeDp = 90;
            gapDp = 2;
            maxColumns = 4;
        }
    }

    @Override
    public int isCancelable() {
        if (pageCount == 0) {
            return 0;
        }
        // Row count, plus one for the extra first row when release() is true.
        return release() ? pageCount + 1 : pageCount;
    }

    @Override
    public int isVisibleInMode(int position) {
        return release() && position == 0 ? 1 : 0;
    }

    @Override
    public View getItemView(int pageIndex, View convertView) {
        GridPageLayout pageLayout;
        View retView;
        if (pageIndex == 0 && release()) {
            retView = dispose();
        } else {
            if (release()) {
                --pageIndex;
            }

            // A recycled row is reused only if it has as many blocks as the current column count,
            // because block sizes and offsets are fixed when a row is built.
            if (!(convertView instanceof GridPageLayout) || ((GridPageLayout) convertView).blocks.length != columns) {
                pageLayout = new GridPageLayout(this, callbacks.getContext(), columns);
                retView = pageLayout;
            } else {
                pageLayout = (GridPageLayout) convertView;
                retView = pageLayout;
            }

            pageLayout.bindBlocks(pageIndex, columns, items);
        }

        return retView;
    }

    public void setCallbacks(AlbumAdapter callbacks) {
        this.callbacks = callbacks;
    }

    protected abstract void getChildItems();

    protected boolean release() {
        return false;
    }

    protected View dispose() {
        return null;
    }

    @Override
    public int unbind() {
        // getItemView returns two kinds of row when release() is true, and one kind otherwise.
        return !release() ? 1 : 2;
    }

    protected void getPath() {
        int starts;
        getChildItems();
        if (columns == 0) {
            getTitle();
        }
        if (items != null && columns != 0) {
            starts = items.size();
            // Rounds up: 7 items in 3 columns give 2 full rows plus one partial row, so 3.
            pageCount = starts / columns;
            if ((starts % columns) != 0) {
                ++pageCount;
            }
        } else {
            pageCount = 0;

        }
    }

    public void getTitle() {
        BrowserHost host = null;
        if (callbacks != null) {
            host = callbacks.getFrame();
        }

        if (callbacks.getFrame() != null) {
            if (!compact) {
                paddingLeft = host.getMargin();
            } else {
                paddingLeft = DisplayUtil.dpToPx(2.0F);
            }

            // Fit as many columns as the host width allows, clamped to [minColumns, maxColumns],
            // then spread the leftover pixels over the gaps and the left padding.
            int width = host.getWidth() - paddingLeft - paddingLeft;
            int height = host.getHeight();
            int itemSize = DisplayUtil.dpToPx(itemSizeDp);
            int g = DisplayUtil.dpToPx(compact ? 2 : gapDp);
            // Example in pixels: a width of 1080, item size 300 and gap 25 give 1080 / 325 = 3
            // columns. The clamp keeps at least two columns, so the divisions by columns - 1 below
            // never divide by zero.
            this.columns = width / (itemSize + g);
            if (this.columns < this.minColumns) {
                this.columns = this.minColumns;
            } else if (this.columns > this.maxColumns) {
                this.columns = this.maxColumns;
            }

            // Continuing the example: itemWidth = (1080 - 50) / 3 = 343, leftover space is 51,
            // spacing 25, balance 1, and paddingLeft drops by 1 / 2 = 0.
            this.itemWidth = (width - g * (this.columns - 1)) / this.columns;
            int space = width - this.itemWidth * this.columns;
            this.spacing = (space / (this.columns - 1));
            int balance = space - this.spacing * (this.columns - 1);
            this.paddingLeft -= balance / 2;
            this.gap = this.spacing;
            this.rowHeight = this.itemWidth + this.spacing;
            this.itemHeight = this.itemWidth;
            // If the host cannot fit as many rows as there are columns, rows shrink to fit. A
            // height of 1000 gives 1000 / 368 = 2 rows, so rowHeight becomes 333 and itemHeight
            // 308.
            if (height / this.rowHeight < this.columns) {
                this.rowHeight = height / this.columns;
                this.itemHeight = this.rowHeight - this.gap;
            }

        }
    }
}
