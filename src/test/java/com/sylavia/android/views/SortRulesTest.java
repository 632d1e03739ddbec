/*
 * Checks the photo-grid sort modes of PhotoSorter.sort and the album-list comparators of
 * SortComparators.forMode. The photo fixtures are ProgramItems that carry a file time and an
 * optional capture day. The album fixtures are AlbumItems wrapping a CacheDirectory that holds
 * either no photo or one photo dated on its newest day. Each assertion sorts a fresh copy of the
 * same three-item list under one mode and compares the resulting names.
 */
package com.sylavia.android.views;

import static org.junit.Assert.*;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.PhotoSorter;
import com.sylavia.android.common.sort.SortComparators;
import com.sylavia.sdk.playlist.CreateResult;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sort modes of the photo grids (PhotoSorter) and of the album lists (SortComparators). */
@RunWith(RobolectricTestRunner.class)
public class SortRulesTest {
    /** A photo as the scan leaves it: file time in uniqueKey, capture date if known. */
    private static ProgramItem photo(String name, long fileTime, Long day) {
        // The path carries the file time as well as the name, so photos that differ in either one
        // get separate paths.
        ProgramItem p = ProgramItem.getOrCreate("/sort/" + fileTime + "/" + name, 1, new CreateResult());
        p.uniqueKey = fileTime;
        // The day counts whole days since the epoch, at 86400000 ms per day, so 10 becomes
        // 864000000 ms. A null day leaves the photo undated.
        p.date = day == null ? null : new Date(day * 86400000L);
        return p;
    }

    /**
     * The list is raw because it holds either ProgramItems or AlbumItems. A photo yields its file
     * name, and anything else is cast to AlbumItem and yields its title.
     */
    private static List<String> names(List photos) {
        List<String> names = new ArrayList<String>();
        for (Object p : photos) {
            names.add(p instanceof ProgramItem ? ((ProgramItem) p).getFileName() : ((AlbumItem) p).getTitle());
        }
        return names;
    }

    /**
     * The sort works in place, so it runs on a copy and the shared fixture keeps its order b, C, a
     * for every mode.
     */
    private static List<String> trimmed(List photos, int mode) {
        List copy = new ArrayList(photos);
        PhotoSorter.sort(copy, mode);
        return names(copy);
    }

    @Test
    public void photoGridModesSortByDateNameOrFileTimeAndKeepUndatedPhotosLast() {
        // The fixture has b (day 20, time 3), C (undated, time 1) and a (day 10, time 2).
        List photos = Arrays.asList(photo("b.jpg", 3, 20L), photo("C.jpg", 1, null), photo("a.jpg", 2, 10L));
        // In mode 1, a (day 10) comes before b (day 20), and undated C comes after both. Mode 2
        // reverses only the dated photos.
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "C.jpg"), trimmed(photos, 1));
        assertEquals(Arrays.asList("b.jpg", "a.jpg", "C.jpg"), trimmed(photos, 2));
        // Modes 3 and 4 compare names without regard to case, so C follows b even though "C" sorts
        // before "a" in plain character order.
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "C.jpg"), trimmed(photos, 3));
        assertEquals(Arrays.asList("C.jpg", "b.jpg", "a.jpg"), trimmed(photos, 4));
        // Modes 9 and 10 order by file time: 1, 2, 3 gives C, a, b.
        assertEquals(Arrays.asList("C.jpg", "a.jpg", "b.jpg"), trimmed(photos, 9));
        assertEquals(Arrays.asList("b.jpg", "a.jpg", "C.jpg"), trimmed(photos, 10));
        // Mode 5 gives back the input order b, C, a.
        assertEquals(Arrays.asList("b.jpg", "C.jpg", "a.jpg"), trimmed(photos, 5));
        // A null list is accepted without an exception.
        PhotoSorter.sort(null, 1);
    }

    private static AlbumItem album(String name, Long newestDay) {
        CacheDirectory folder = new CacheDirectory("/albums/" + name);
        if (newestDay != null) {
            // The one photo uses newestDay as both its file time and its date. A null day leaves
            // the folder empty.
            folder.addItemLocked(photo(name + ".jpg", newestDay, newestDay), true);
        }
        return new AlbumItem(folder);
    }

    private static List<String> sorted(List albums, int mode) {
        List copy = new ArrayList(albums);
        Collections.sort(copy, SortComparators.forMode(mode));
        return names(copy);
    }

    @Test
    public void albumListModesSortByNameOrNewestPhotoWithEmptyAlbumsOldest() {
        // Attic is empty, beach's newest photo is day 30 and city's is day 40.
        List albums = Arrays.asList(album("beach", 30L), album("Attic", null), album("city", 40L));
        assertEquals(Arrays.asList("Attic", "beach", "city"), sorted(albums, 3));
        assertEquals(Arrays.asList("city", "beach", "Attic"), sorted(albums, 4));
        // In mode 9, empty Attic sorts as the oldest, before beach (30) and city (40). Mode 10
        // puts it last.
        assertEquals(Arrays.asList("Attic", "beach", "city"), sorted(albums, 9));
        assertEquals(Arrays.asList("city", "beach", "Attic"), sorted(albums, 10));
        // Mode 0 gives the same order as mode 3, ascending by name.
        assertEquals(Arrays.asList("Attic", "beach", "city"), sorted(albums, 0));
    }
}
