/*
 * The hide entry for an album row. It is visible only while the album's directory is neither
 * closed nor read-only, and the given listener handles the click.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.views.ToolButton;

class HideMenuItem extends ToolButton {
    private final BrowserItem item;
    final FavoriteListBase owner;

    HideMenuItem(FavoriteListBase listBase, String title, int iconRes, View.OnClickListener listener, BrowserItem browserItem) {
        super(title, iconRes, listener);
        this.owner = listBase;
        this.item = browserItem;
    }

    @Override
    public boolean isVisible() {
        // The cast holds because FavoriteListBase creates this entry only for AlbumItem rows.
        CacheDirectory directory = ((AlbumItem)this.item).getItem();
        return !directory.isClosed() && !directory.isReadOnly();
    }
}
