/*
 * Checks FileUtils against Robolectric's mounted external storage and JUnit temporary folders.
 * Each test first mounts storage and re-runs FileUtils.init so the app-data root lies under
 * external storage. The tests cover app-data paths and string files, and moves that rename on one
 * volume or copy across volumes. They also cover volume lookup through symbolic links, the sampled
 * MD5 for large files, the copy filter that skips cache folders, and unique names and path
 * helpers.
 */
package com.sylavia.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String external;

    @Before
    public void mountStorage() {
        // Storage is mounted before init, because init reads the root from it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
        external = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private static File write(File file, String text) throws Exception {
        // Parent folders are made first so the fixtures can sit in nested paths.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void initPutsAppDataUnderExternalStorage() throws Exception {
        assertEquals(external, FileUtils.getRootDir());
        // Relative paths resolve under the root, then "/appdata/cache/".
        assertEquals(external + "/appdata/cache/thumX/index.db", FileUtils.resolveRootPath("thumX/index.db"));
        FileUtils.writeAppString("/conf/ver", "3\n4");
        // readString drops the line break, so "3\n4" comes back as "34". A missing app file reads
        // as "" (next line).
        assertEquals("34", FileUtils.readString(external + "/appdata/conf/ver"));
        assertEquals("", FileUtils.readAppString("/conf/none"));
    }

    @Test
    public void moveRenamesOnOneVolumeAndCopiesAcrossVolumesFoundThroughLinksToo() throws Exception {
        File a = write(new File(external, "DCIM/a.jpg"), "A");
        assertTrue(FileUtils.moveFile(a.getPath(), external + "/Pictures/new/a.jpg"));
        assertFalse(a.exists());
        assertEquals("A", FileUtils.readString(external + "/Pictures/new/a.jpg"));

        File other = new File(tmp.getRoot(), "usb/b/a.jpg");
        // The temporary folder is outside the external root. The move copies the file there and
        // leaves the source in place.
        assertTrue(FileUtils.moveFile(external + "/Pictures/new/a.jpg", other.getPath()));
        assertEquals("A", FileUtils.readString(other.getPath()));
        assertTrue(new File(external, "Pictures/new/a.jpg").exists());
        // The move back to external storage with the extra false argument reports false.
        assertFalse(FileUtils.moveFile(other.getPath(), external + "/c.jpg", false));
        // a.jpg was already moved away, so moving it again fails.
        assertFalse(FileUtils.moveFile(a.getPath(), external + "/d.jpg"));

        assertEquals(external, FileUtils.getStorageRootFor(external + "/DCIM/x.jpg"));
        File link = new File(tmp.getRoot(), "sdcard");
        Files.createSymbolicLink(link.toPath(), new File(external).toPath());
        // The link path resolves to the external root it points at. A path under neither root has
        // no storage root and gives null.
        assertEquals(external, FileUtils.getStorageRootFor(link.getPath()));
        assertTrue(FileUtils.isSameStorageRoot(link.getPath(), external + "/b"));
        assertNull(FileUtils.getStorageRootFor(tmp.getRoot().getPath() + "/x"));
    }

    /**
     * With one offset this hashes the whole array. With several, it hashes 4096 bytes from each
     * offset in turn.
     */
    private static String md5Hex(byte[] data, int... from) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        for (int start : from) {
            md.update(data, start, from.length == 1 ? data.length : 4096);
        }
        return String.format("%032x", new BigInteger(1, md.digest()));
    }

    @Test
    public void md5HashesSmallFilesWholeAndLargeOnesByHeadMiddleAndTail() throws Exception {
        byte[] data = new byte[40000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 + i / 7);
        }
        File big = tmp.newFile("big");
        Files.write(big.toPath(), data);
        // For 40000 bytes the sampled blocks start at 0, (40000 - 4096) / 2 = 17952, and 40000 -
        // 4096 = 35904.
        assertEquals(md5Hex(data, 0, (40000 - 4096) / 2, 40000 - 4096), FileUtils.md5(big.getPath()));
        File small = tmp.newFile("small");
        Files.write(small.toPath(), new byte[] {0, 1, 2});
        // A 3-byte file is hashed whole, and a missing file gives null.
        assertEquals(md5Hex(new byte[] {0, 1, 2}, 0), FileUtils.md5(small.getPath()));
        assertNull(FileUtils.md5(tmp.getRoot() + "/none"));
    }

    @Test
    public void copyDirectorySkipsCacheFoldersAndKeepsNewerCopies() throws Exception {
        File from = tmp.newFolder("from");
        File to = new File(tmp.getRoot(), "to");
        write(new File(from, "sub/a.txt"), "new");
        write(new File(from, "cache/c.txt"), "c");
        File kept = write(new File(to, "b.txt"), "mine");
        File old = write(new File(from, "b.txt"), "old");
        // The source b.txt is made 10 s older than the existing copy, so that copy is kept.
        old.setLastModified(kept.lastModified() - 10000);
        FileUtils.copyDirectory(from, to, new DefaultCopyFilter());
        assertEquals("new", FileUtils.readString(to + "/sub/a.txt"));
        assertEquals("mine", FileUtils.readString(to + "/b.txt"));
        assertFalse(new File(to, "cache").exists());
    }

    @Test
    public void uniqueNamesAndPathRules() throws Exception {
        // The dot in the folder name checks that the counter goes before the file's own extension
        // and never into the folder part.
        File dir = tmp.newFolder("a.d");
        write(new File(dir, "b.txt"), "x");
        write(new File(dir, "b(1).txt"), "x");
        // b.txt and b(1).txt both exist, so the next free name is b(2).txt. A name without an
        // extension gets the counter at its end.
        assertEquals(dir + "/b(2).txt", FileUtils.uniqueName(dir + "/b.txt"));
        assertEquals(dir + "/f(1)", FileUtils.uniqueName(dir + "/f"));
        // The prefix is compared character by character, so "/a/bc" and "/a/bd" share "/a/"
        // including the slash.
        assertEquals("/a/", FileUtils.commonPrefix("/a/bc", "/a/bd"));
        assertEquals("/a", FileUtils.parentPath("/a/b/"));
        // isPathUnder holds only for direct children. GIF names match without regard to case, but
        // a bare ".gif" does not count.
        assertTrue(FileUtils.isPathUnder("/sd/x", "/sd") && !FileUtils.isPathUnder("/sd/x/y", "/sd"));
        assertTrue(FileUtils.isGifName("a.GIF") && !FileUtils.isGifName(".gif"));
    }
}
