package com.sylavia.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
        external = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void initPutsAppDataUnderExternalStorage() throws Exception {
        assertEquals(external, FileUtils.getRootDir());
        assertEquals(external + "/appdata/cache/thumX/index.db", FileUtils.resolveRootPath("thumX/index.db"));
        FileUtils.writeAppString("/conf/ver", "3\n4");
        assertEquals("34", FileUtils.readString(external + "/appdata/conf/ver"));
        assertEquals("", FileUtils.readAppString("/conf/none"));
    }

    @Test
    public void moveRenamesOnOneVolumeAndCopiesAcrossVolumes() throws Exception {
        File a = write(new File(external, "DCIM/a.jpg"), "A");
        assertTrue(FileUtils.moveFile(a.getPath(), external + "/Pictures/new/a.jpg"));
        assertFalse(a.exists());
        assertEquals("A", FileUtils.readString(external + "/Pictures/new/a.jpg"));

        File other = new File(tmp.getRoot(), "usb/b/a.jpg");
        assertTrue(FileUtils.moveFile(external + "/Pictures/new/a.jpg", other.getPath()));
        assertEquals("A", FileUtils.readString(other.getPath()));
        assertTrue(new File(external, "Pictures/new/a.jpg").exists());
        assertFalse(FileUtils.moveFile(other.getPath(), external + "/c.jpg", false));
        assertFalse(FileUtils.moveFile(a.getPath(), external + "/d.jpg"));
    }

    @Test
    public void storageRootIsFoundThroughALinkToo() throws Exception {
        assertEquals(external, FileUtils.getStorageRootFor(external + "/DCIM/x.jpg"));
        File link = new File(tmp.getRoot(), "sdcard");
        Files.createSymbolicLink(link.toPath(), new File(external).toPath());
        assertEquals(external, FileUtils.getStorageRootFor(link.getPath()));
        assertTrue(FileUtils.isSameStorageRoot(link.getPath(), external + "/b"));
        assertNull(FileUtils.getStorageRootFor(tmp.getRoot().getPath() + "/x"));
    }

    @Test
    public void uniqueNameCountsUpUntilTheNameIsFree() throws Exception {
        File dir = tmp.newFolder("a.d");
        write(new File(dir, "b.txt"), "x");
        write(new File(dir, "b(1).txt"), "x");
        assertEquals(dir + "/b(2).txt", FileUtils.uniqueName(dir + "/b.txt"));
        assertEquals(dir + "/f(1)", FileUtils.uniqueName(dir + "/f"));
    }

    private static String md5Hex(byte[] data) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(data);
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void md5HashesSmallFilesWholeAndLargeOnesByHeadMiddleAndTail() throws Exception {
        byte[] small = {0, 1, 2, 3};
        File f = tmp.newFile("small");
        Files.write(f.toPath(), small);
        assertEquals(md5Hex(small), FileUtils.md5(f.getPath()));

        byte[] big = new byte[40000];
        for (int i = 0; i < big.length; i++) {
            big[i] = (byte) (i * 31 + i / 7);
        }
        File g = tmp.newFile("big");
        Files.write(g.toPath(), big);
        byte[] sampled = new byte[12288];
        System.arraycopy(big, 0, sampled, 0, 4096);
        System.arraycopy(big, (40000 - 4096) / 2, sampled, 4096, 4096);
        System.arraycopy(big, 40000 - 4096, sampled, 8192, 4096);
        assertEquals(md5Hex(sampled), FileUtils.md5(g.getPath()));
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
        old.setLastModified(kept.lastModified() - 10000);
        FileUtils.copyDirectory(from, to, new DefaultCopyFilter());
        assertEquals("new", FileUtils.readString(to + "/sub/a.txt"));
        assertEquals("mine", FileUtils.readString(to + "/b.txt"));
        assertFalse(new File(to, "cache").exists());
    }

    @Test
    public void pathRules() {
        assertEquals("/a/", FileUtils.commonPrefix("/a/bc", "/a/bd"));
        assertEquals("/a/b", FileUtils.commonPrefix("/a/b", "/a/bc"));
        assertEquals("/a", FileUtils.parentPath("/a/b/"));
        assertTrue(FileUtils.isPathUnder("/sd/x", "/sd"));
        assertFalse(FileUtils.isPathUnder("/sd/x/y", "/sd"));
        assertFalse(FileUtils.isPathUnder("/sdx", "/sd"));
        assertEquals("gz", FileUtils.getExtension("a.tar.gz"));
        assertTrue(FileUtils.isGifName("a.GIF") && !FileUtils.isGifName(".gif"));
        assertTrue(FileUtils.isImageFile("/a/b.JPEG") && !FileUtils.isImageFile("/a/b.mp4"));
    }
}
