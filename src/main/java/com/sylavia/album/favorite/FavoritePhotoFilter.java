/*
 * Visits ProgramItems and gathers qualifying ones into a caller's set instead of matching them. An
 * item qualifies when all of these hold: it is unplayable, neither removed nor offline, and larger
 * than the thumbnail size when small images are hidden. Its directory must be present and not
 * closed, and either not read-only or under a WeChat or QQ path. The item must also be archived.
 */
package com.sylavia.album.favorite;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Set;

class FavoritePhotoFilter implements ItemFilter {
    final FavoritePhotosAlbum owner;
    private final boolean hideSmall;
    private final int thumbnailSize;
    private final Set collected;

    FavoritePhotoFilter(FavoritePhotosAlbum album, boolean hideSmall, int thumbnailSize, Set collected) {
        this.owner = album;
        this.hideSmall = hideSmall;
        this.thumbnailSize = thumbnailSize;
        this.collected = collected;
    }

    @Override
    public boolean matches(ProgramItem item) {
        // For example, with hideSmall on and a thumbnail size of 200, kind 200 is skipped and kind
        // 201 passes; with hideSmall off, kind is not checked.
        if(item.isUnplayable() && !item.isRemoved() && !item.isOffline() && (!this.hideSmall || item.kind > this.thumbnailSize)) {
            CacheDirectory cacheItem = item.getInfo();
            if(cacheItem != null && !cacheItem.isClosed() && (!cacheItem.isReadOnly() || MediaUtils.isWeChatPath(cacheItem.getPath()) || MediaUtils.isQqPath(cacheItem.getPath())) && item.isArchived()) {
                this.collected.add(item);
            }
        }

        // The answer is always false, so the collected set, not the match result, carries the
        // output.
        return false;
    }
}
