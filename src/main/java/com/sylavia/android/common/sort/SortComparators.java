package com.sylavia.android.common.sort;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Comparator;

/**
 * Comparators over AlbumItems for the album sort modes: 3 name ascending, 4 name descending, 9
 * update time ascending, 10 update time descending. Any other mode sorts by name ascending.
 */
public final class SortComparators {

    private SortComparators() {
    }

    public static Comparator forMode(final int mode) {
        return new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                AlbumItem a = (AlbumItem) lhs;
                AlbumItem b = (AlbumItem) rhs;
                switch (mode) {
                    case 4:
                        return compareNames(b, a);
                    case 9:
                        return compareTimes(a, b);
                    case 10:
                        return compareTimes(b, a);
                    default:
                        return compareNames(a, b);
                }
            }
        };
    }

    private static int compareNames(AlbumItem a, AlbumItem b) {
        return a.getTitle().compareToIgnoreCase(b.getTitle());
    }

    /**
     * The update time of an album is the date of its newest item. Albums without items count as
     * the oldest.
     */
    private static int compareTimes(AlbumItem a, AlbumItem b) {
        ProgramItem newestA = a.getItem().getNewestItem();
        ProgramItem newestB = b.getItem().getNewestItem();
        if (newestA == null || newestB == null) {
            return newestA == newestB ? 0 : (newestA == null ? -1 : 1);
        }
        if (newestA.isBefore(newestB)) {
            return newestB.isBefore(newestA) ? 0 : -1;
        }
        return newestB.isBefore(newestA) ? 1 : 0;
    }
}
