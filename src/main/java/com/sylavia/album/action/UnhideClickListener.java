/*
 * Click handler that unhides an album. It reopens the folder, or each child of a MediaFolder, and
 * clears its hidden mark in the cache database. It then reloads the owner page, dispatches events
 * 35 and 36, and shows a message.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.event.EventDispatcher;

import java.util.Iterator;

class UnhideClickListener implements View.OnClickListener {
    final FavoriteListBase owner;
    private final BrowserItem item;

    UnhideClickListener(FavoriteListBase listBase, BrowserItem browserItem) {
        this.owner = listBase;
        this.item = browserItem;
    }

    @Override
    public void onClick(View view) {
        // Without a host nothing is changed at all, not even the database.
        if(this.owner.host != null) {
            CacheDirectory directory = ((AlbumItem)this.item).getItem();
            Iterator iterator;
            // For a MediaFolder only the children are reopened and unmarked; the folder itself is
            // left as it is.
            if(directory instanceof MediaFolder) {
                iterator = ((MediaFolder)directory).getChildren().iterator();

                while(iterator.hasNext()) {
                    CacheDirectory child = (CacheDirectory)iterator.next();
                    child.setClosed(false);
                    CacheDatabase.getInstance().setHidden(child.getPath(), false);
                }
            } else {
                directory.setClosed(false);
                CacheDatabase.getInstance().setHidden(directory.getPath(), false);
            }

            this.owner.state = 4;
            this.owner.host.reload();
            EventDispatcher.dispatch(35, null, null);
            EventDispatcher.dispatch(36, null, null);
            MediaUtils.showMessage("相册已取消隐藏");
        }

    }
}
