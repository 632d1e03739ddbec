/*
 * Folder visitor used by PhotoFolderLoader that wraps each writable (not read-only) cache folder
 * in an AlbumItem and appends it to the given list.
 */
package com.sylavia.album.category;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;

import java.util.List;

class ItemCollector implements CacheDirectoryFilter {

    final PhotoFolderLoader owner;

    private final List items;

    ItemCollector(final PhotoFolderLoader owner, final List items) {

        this.owner = owner;
        this.items = items;
    }

    @Override
    public boolean accept(final CacheDirectory info) {
        final boolean rw = !info.isReadOnly();
        if (rw) {
            final AlbumItem item = new AlbumItem(info);
            items.add(item);
        }
        // Always false; results travel only through the list.
        return false;
    }

}
