/*
 * Orders ProgramItems by uniqueKey from largest to smallest, with null entries placed after every
 * non-null one.
 */
package com.sylavia.album.category;

import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Comparator;

class NewestAlbumComparator implements Comparator {

    final NewestAlbum owner;

    NewestAlbumComparator(final NewestAlbum owner) {
        this.owner = owner;
    }

    public int compareByTime(final ProgramItem obj1, final ProgramItem obj2) {
        int less = -1;
        int more = 1;
        // Two nulls skip this block and compare as equal.
        if (obj1 != null || obj2 != null) {
            if (obj1 != null && obj2 == null) {
                return less;
            }
            if (obj1 == null && obj2 != null) {
                return more;
            }
            // For keys 500 and 300 the difference is 200, so the first item gets -1 and sorts
            // ahead; equal keys return 0.
            final long diff = obj1.uniqueKey - obj2.uniqueKey;
            if (diff > 0) {
                return less;
            }
            if (diff < 0) {
                return more;
            }
        }
        return 0;
    }

    @Override
    public int compare(final Object item1, final Object item2) {
        final ProgramItem obj1 = (ProgramItem) item1;
        final ProgramItem obj2 = (ProgramItem) item2;
        return compareByTime(obj1, obj2);
    }
}
