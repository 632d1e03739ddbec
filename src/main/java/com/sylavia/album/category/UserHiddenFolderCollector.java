/*
 * Directory filter that gathers closed folders for the hidden-folders album. A folder must lie
 * under the loader owner's prefix when one is set and must have items; when checkPrefix is on it
 * also needs a large item. A match goes into results, or into the FolderIndex when deferred.
 */
package com.sylavia.album.category;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;
import com.sylavia.android.photo.FolderIndex;

import java.util.ArrayList;

class UserHiddenFolderCollector implements CacheDirectoryFilter {

    final HiddenAlbumLoader owner;

    private final boolean checkPrefix;

    private final boolean deferred;

    private final ArrayList results;

    private final FolderIndex sorter;

    UserHiddenFolderCollector(final HiddenAlbumLoader owner, final boolean checkPrefix, final boolean deferred, final ArrayList results, final FolderIndex sorter) {
        this.owner = owner;
        this.checkPrefix = checkPrefix;
        this.deferred = deferred;
        this.results = results;
        this.sorter = sorter;
    }

    @Override
    public boolean accept(final CacheDirectory info) {
        final boolean readonly = info.isClosed();
        if (readonly) {
            // A null prefix matches every path; otherwise this is a plain startsWith test, so
            // prefix /a also matches /ab.
            final boolean matchedPrefix = owner.owner.prefix == null || info.getPath().startsWith(owner.owner.prefix);
            if (matchedPrefix) {
                final int items = info.getItemCount();
                if (items != 0) {
                    if (!checkPrefix || info.getLargeCount() != 0) {
                        if (!deferred) {
                            results.add(info);
                        } else {
                            sorter.addVolume(info, checkPrefix);
                        }
                    }
                }
            }
        }
        // Always false; matches are reported only through results or sorter.
        return false;
    }

}
