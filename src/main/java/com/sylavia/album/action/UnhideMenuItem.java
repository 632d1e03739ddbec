/*
 * The unhide entry for an album row. It is visible exactly when the directory is closed, so an
 * open read-only directory shows neither this entry nor the hide entry.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.views.ToolButton;

class UnhideMenuItem extends ToolButton {
    private final BrowserItem item;
    final FavoriteListBase owner;

    UnhideMenuItem(FavoriteListBase listBase, String title, int iconRes, View.OnClickListener listener, BrowserItem browserItem) {
        super(title, iconRes, listener);
        this.owner = listBase;
        this.item = browserItem;
    }

    @Override
    public boolean isVisible() {
        // The cast holds because this entry is built only for AlbumItem rows.
        CacheDirectory directory = ((AlbumItem)this.item).getItem();
        return directory.isClosed();
    }
}
