/*
 * Visitor used by HiddenAlbum.refresh that accepts folders under the prefix that hold at least one
 * item and are read-only or closed. Each accept clears the owner's pending flag, so refresh can
 * report whether any folder matched.
 */
package com.sylavia.album.category;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;

class HiddenAlbumMatcher implements CacheDirectoryFilter {

    final HiddenAlbum owner;

    HiddenAlbumMatcher(final HiddenAlbum owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(final CacheDirectory info) {
        boolean accepted = false;
        final String path = info.getPath();
        if (path.startsWith(owner.prefix)) {
            final int count = info.getItemCount();
            if (count != 0) {
                if (info.isReadOnly() || info.isClosed()) {
                    accepted = true;
                    owner.pending = false;
                }
            }
        }
        return accepted;
    }

}
