package com.sylavia.a.a.a.album;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

/**
 * Filter that CoverLoader passes to ProgramItem.forEachMatching. It never reports a match; instead
 * it keeps, in the loader's cover field, the latest archived item that passes its checks.
 */
class CoverCandidateFilter implements ItemFilter {
    final CoverLoader loader;

    private final boolean sizeFilter;
    private final int minSize;
    
    CoverCandidateFilter(CoverLoader loader,boolean sizeFilter,int minSize) {
        this.loader = loader;
        this.sizeFilter = sizeFilter;
        this.minSize = minSize;
    }

    @Override
    public boolean matches(ProgramItem item) {
        // An item must report isUnplayable as true and be neither removed nor offline to be
        // considered.
        if (!item.isUnplayable() || item.isRemoved() || item.isOffline()) {
            return false;
        }
        
        // With sizeFilter on and minSize 200, an item whose kind is 200 or less is skipped.
        if (this.sizeFilter && item.kind <= this.minSize) {
            return false;
        }
        
        CacheDirectory info = item.getInfo();
        // The item's directory must exist and be open, and it must be writable or have a path that
        // one of the two MediaUtils path checks accepts.
        if (info != null && !info.isClosed() && (!info.isReadOnly() 
                || MediaUtils.isWeChatPath(info.getPath())
                || MediaUtils.isQqPath(info.getPath()))) {
            
            if (item.isArchived()) {
                if (this.loader.cover == null) { 
                    this.loader.cover = item;
                } else {
                    // Replaces the current pick only when this item isAfter it, so the latest
                    // qualifying archived item wins.
                    if (item.isAfter(this.loader.cover)) {
                        this.loader.cover = item;
                    }
                }
            }
        }            
        return false;
    }
    
}
