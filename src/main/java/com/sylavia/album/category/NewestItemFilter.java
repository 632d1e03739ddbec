/*
 * Visitor for ProgramItem.forEachMatching that adds qualifying items to the caller's set and
 * always returns false, so the set is the only output.
 */
package com.sylavia.album.category;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Set;

class NewestItemFilter implements ItemFilter {

    final NewestAlbum owner;

    private final boolean skipSmallImage;

    private final int threshold;

    private final Set matches;

    NewestItemFilter(final NewestAlbum owner, final boolean skipSmallImage, final int threshold, final Set matches) {
        this.owner = owner;
        this.skipSmallImage = skipSmallImage;
        this.threshold = threshold;
        this.matches = matches;
    }

    @Override
    public boolean matches(final ProgramItem obj) {
        // An item qualifies only if isUnplayable is true and it is neither removed nor offline;
        // with the small-image setting on, its kind must also exceed the threshold.
        final int count = obj.isUnplayable() && !obj.isRemoved() && !obj.isOffline() ? 1 : 0;
        if (count == 1 && (!skipSmallImage || obj.kind > threshold)) {
            final CacheDirectory info = obj.getInfo();
            if (info != null) {
                if (!info.isClosed()) {
                    // The folder must not be closed, and must be writable unless its path passes
                    // one of the two MediaUtils path checks.
                    if (!info.isReadOnly() || MediaUtils.isWeChatPath(info.getPath()) || MediaUtils.isQqPath(info.getPath())) {
                        matches.add(obj);
                    }
                }
            }
        }
        return false;
    }

}
