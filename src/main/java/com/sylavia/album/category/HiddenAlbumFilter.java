/*
 * Filter applied to grouped folders in HiddenAlbumLoader's second pass; it matches only non-null
 * directories that are marked closed.
 */
package com.sylavia.album.category;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.filter.Filter;

class HiddenAlbumFilter implements Filter<CacheDirectory> {

    final HiddenAlbum owner;

    HiddenAlbumFilter(final HiddenAlbum owner) {
        this.owner = owner;
    }

    @Override
    public boolean matchesHidden(CacheDirectory info) {
        return info != null && info.isClosed();
    }

}
