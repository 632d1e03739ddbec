/*
 * Handles a click on an album's delete entry. If the owning list still has a host, it asks
 * DeleteDialogs to confirm deleting the album's directory. It passes a DeleteConfirmCallback,
 * which refreshes the list afterwards.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.photo.DeleteDialogs;

class DeleteClickListener implements View.OnClickListener {
    final FavoriteListBase owner;
    private final BrowserItem item;

    DeleteClickListener(FavoriteListBase listBase, BrowserItem browserItem) {
        this.owner = listBase;
        this.item = browserItem;
    }

    @Override
    public void onClick(View view) {
        if(this.owner.host != null) {
            // The cast holds because FavoriteListBase.getCacheKey builds delete entries only for
            // AlbumItem rows.
            DeleteDialogs.confirmDeleteItem(null, ((AlbumItem)this.item).getItem(), new DeleteConfirmCallback(this));
        }

    }
}
