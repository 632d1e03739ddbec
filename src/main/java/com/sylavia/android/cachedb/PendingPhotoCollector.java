/*
 * Gathers remote-type items that are offline or have zero duration into the list given at
 * construction. matches always returns false, so the filter acts only through that list.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.playlist.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.List;

class PendingPhotoCollector implements ItemFilter {
    final AlbumCache volumes;

    private final List collected;

    PendingPhotoCollector(AlbumCache cache, List items) {
        super();
        volumes = cache;
        collected = items;
    }

    @Override
    public boolean matches(final ProgramItem item) {
        if (item.isRemoteType()) {
            if (item.isOffline() || item.getDuration() == 0) {
                collected.add(item);
            }
        }
        return false;
    }
}
