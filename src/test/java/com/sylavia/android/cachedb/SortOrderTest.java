/*
 * Checks SortOrder, which keeps user albums as tags on photos and saves them in a store that a new
 * SortOrder reads back. reloaded() drops an item and makes a fresh one with no tags, as a restart
 * would. A new SortOrder then rebuilds the albums and puts the tags back on the photos.
 */
package com.sylavia.android.cachedb;

import static org.junit.Assert.*;

import com.sylavia.android.MediaTestKit;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.CreateResult;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User albums (tags) and the store that keeps them across starts. */
@RunWith(RobolectricTestRunner.class)
public class SortOrderTest {
    private String dcim;

    @Before
    public void storage() {
        dcim = MediaTestKit.mountStorage() + "/DCIM/";
    }

    static ProgramItem photo(String path) {
        return ProgramItem.getOrCreate(path, 1, new CreateResult());
    }

    /** The photo as a new process loads it again: a fresh item without tags. */
    static ProgramItem reloaded(ProgramItem p) {
        ProgramItem.remove(p);
        return photo(p.path);
    }

    @Test
    public void albumsAreAddedRenamedAndDeletedAndComeBackAfterARestart() {
        ProgramItem a = photo(dcim + "a.jpg");
        ProgramItem b = photo(dcim + "b.jpg");
        SortOrder albums = new SortOrder();
        albums.addTag("旅行", a);
        albums.addTag("旅行", b);
        albums.addTag("家人", a);
        // An album with no photo is kept as well.
        albums.addTag("空相册");
        albums.setCover("旅行", b);

        albums.renameTag("旅行", "2024旅行");
        albums.removeTag("家人");
        // After renaming 旅行 and removing 家人, the list runs 空相册 then 2024旅行, and a keeps only the
        // renamed tag.
        assertEquals(Arrays.asList("空相册", "2024旅行"), albums.getTagNames());
        assertEquals(Collections.singleton("2024旅行"), a.getTags());

        a = reloaded(a);
        b = reloaded(b);
        // A new SortOrder reads the saved store back when apply is called.
        SortOrder restarted = new SortOrder();
        restarted.apply();
        assertEquals(Arrays.asList("空相册", "2024旅行"), restarted.getTagNames());
        // Index 1 is the renamed album; it keeps both photos and b as its cover.
        CacheDirectory trip = (CacheDirectory) restarted.getDirectories().get(1);
        assertEquals("2024旅行", trip.getName());
        assertEquals(2, trip.getItemCount());
        assertEquals(b, trip.getDefaultItem());
        assertEquals(Collections.singleton("2024旅行"), a.getTags());
    }

    @Test
    public void aPhotoLeavesOneAlbumARenameOntoATakenNameIsRefusedAndABadStoreStartsEmpty() {
        ProgramItem a = photo(dcim + "c.jpg");
        SortOrder albums = new SortOrder();
        albums.addTag("一", a);
        albums.addTag("二", a);
        // 二 is already taken, so the rename is refused and both names stay.
        albums.renameTag("一", "二");
        assertEquals(Arrays.asList("一", "二"), albums.getTagNames());

        // Removing a from 一 leaves the album itself in place, now empty.
        albums.removeTag("一", a);
        assertEquals(Collections.singleton("二"), a.getTags());
        assertEquals(0, ((CacheDirectory) albums.getDirectories().get(0)).getItemCount());
        assertTrue(albums.hasTag("一"));

        // A store that cannot be read gives an empty SortOrder. The next addTag rewrites the
        // store, so a later SortOrder reads only 三.
        FileUtils.writeString(FileUtils.resolveRootPath("/dat/tags"), "{broken");
        SortOrder fromBadStore = new SortOrder();
        assertFalse(fromBadStore.hasTag("二"));
        fromBadStore.addTag("三");
        assertEquals(Collections.singletonList("三"), new SortOrder().getTagNames());
    }
}
