/*
 * Item visitor that appends each non-hidden item it is shown to the list it was built with. Hidden
 * items are skipped, and every call returns false.
 */
package com.sylavia.android.photo;

import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.List;

class PhotoCollectListener implements ItemVisitor {
    final ApplyAlbumsCallback owner;
    private final List items;

    PhotoCollectListener(ApplyAlbumsCallback callback, List list) {
        owner = callback;
        items = list;
    }

    @Override
    public boolean accept(ProgramItem item, int i, int i2) {
        if (!item.isHidden()) {
            items.add(item);
        }
        return false;
    }
}
