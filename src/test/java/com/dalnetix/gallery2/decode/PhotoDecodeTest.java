/*
 * Checks the photo data layer under Robolectric, using two small JPEGs that photos() writes to
 * emulated external storage before each test. It covers item paths, the region decoder source,
 * full-image support for photos against videos, a remote photo fetched once from a local HTTP
 * server, rotation kept on the ProgramItem, album membership and removal, and EXIF reading. The
 * remote test sets the together.api.host system property, and clearHost() clears it after every
 * test so the value does not carry into later ones.
 */
package com.dalnetix.gallery2.decode;

import static com.android.gallery3d.app.PhotoPageTest.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.BitmapRegionDecoder;
import android.media.ExifInterface;
import android.os.Environment;

import com.android.gallery3d.app.m;
import com.android.gallery3d.d.c;
import com.android.gallery3d.data.Path;
import com.android.gallery3d.e.q;
import com.android.gallery3d.e.s;
import com.sun.net.httpserver.HttpServer;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.app.MainApplication;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.gallery.together.network.ApiClient;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The data model beneath the viewer: paths, the album and its photos, the region decoder that
 * gives the full image (bit 0x8000) and the EXIF reader.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDecodeTest {
    /**
     * Each test builds its own PhotoItem and PhotoAlbum objects around the same app and the two
     * fixture items.
     */
    m app;
    ProgramItem red, blue;

    @Before
    public void photos() throws Exception {
        // Storage is marked mounted before FileUtils.init() and before jpeg() writes its files
        // under the root directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
        app = ((MainApplication) RuntimeEnvironment.getApplication()).getGalleryApp();
        // Red is 40 wide and 30 high and blue is 30 wide and 40 high, so a width of 30 means blue
        // was decoded and a width of 40 means red was.
        red = jpeg("DCIM/red.jpg", 40, 30, 0xFF0000);
        blue = jpeg("DCIM/blue.jpg", 30, 40, 0x0000FF);
    }

    @After
    public void clearHost() {
        System.clearProperty("together.api.host");
    }

    /**
     * Builds an s whose b() answers the fixed flag and whose a(q) ignores its listener; with true
     * the decoder source is expected to return null instead of a decoder.
     */
    static s job(final boolean cancelled) {
        return new s() {
            public boolean b() {
                return cancelled;
            }

            public void a(q listener) {
            }
        };
    }

    @Test
    public void itemPathsAreInternedByIdUntilTheTableIsCleared() {
        Path path = ItemPath.itemPath(red);
        assertEquals("/photo/item/" + red.getId(), path.toString());
        assertSame(path, Path.b("/photo/item").a(red.getId()));
        // After the no-argument Path.b(), itemPath is expected to build a new Path object with the
        // same text, so a Path kept from before that call is no longer the same instance.
        Path.b();
        assertNotSame(path, ItemPath.itemPath(red));
        assertEquals(path.toString(), ItemPath.itemPath(red).toString());
    }

    @Test
    public void theRegionDecoderOpensAnImageFileUnlessTheJobIsCancelled() {
        BitmapRegionDecoder decoder = (BitmapRegionDecoder) new RegionDecoderSource(blue.path).b(job(false));
        assertEquals(30, decoder.getWidth());
        assertEquals(40, decoder.getHeight());
        assertNull(new RegionDecoderSource(blue.path).b(job(true)));
        // A path with no file behind it is expected to give null rather than throw.
        assertNull(new RegionDecoderSource(blue.path + ".gone").b(job(false)));
    }

    @Test
    public void photosOfferTheFullImageAndVideosRefuseIt() {
        PhotoItem photo = new PhotoItem(app, blue, 0L);
        assertTrue((photo.getSupportedOperations() & 0x8000) != 0);
        assertEquals(30, ((BitmapRegionDecoder) photo.d().b(job(false))).getWidth());
        // The .mp4 path is never written to disk; the item is judged by its path alone.
        PhotoItem video = new PhotoItem(app, ProgramItem.create(FileUtils.getRootDir() + "/DCIM/clip.mp4"), 0L);
        assertEquals(0, video.getSupportedOperations() & 0x8000);
        try {
            video.d();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void aRemotePhotosFullImageIsDownloadedOnceIntoTheFullCache() throws Exception {
        final byte[] body = Files.readAllBytes(new File(red.path).toPath());
        final List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back for the host property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request URI is recorded and answered with red.jpg's bytes, so the decoder is
        // expected to report red's width of 40.
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            System.setProperty("together.api.host", "127.0.0.1:" + server.getAddress().getPort());
            com.telteria.gallery.together.model.PhotoItem shared = new com.telteria.gallery.together.model.PhotoItem();
            shared.setName("p9");
            ProgramItem item = new ProgramItem(ApiClient.getInstance().createPhotoLoader(shared), true);
            PhotoItem photo = new PhotoItem(app, item, 0L);
            BitmapRegionDecoder decoder = (BitmapRegionDecoder) photo.d().b(job(false));
            assertEquals(40, decoder.getWidth());
            // The query asks for twice the maximum image size in both dimensions, so a maximum of
            // 1024 would give w=2048&h=2048.
            int max = AppSettings.getInstance().getMaxImageSize() * 2;
            assertEquals(List.of("/api/img.htm?id=p9&w=" + max + "&h=" + max), queries);
            assertTrue(new File(PhotoUtil.getFullCachePath(item)).exists());
            // The second request is expected to be served from the full cache file, so the server
            // still counts one query.
            assertNotNull(photo.d().b(job(false)));
            assertEquals(1, queries.size());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void rotationWrapsByQuarterTurnsAndIsReadBackFromTheItem() {
        PhotoItem photo = new PhotoItem(app, red, 0L);
        // -90 wraps to 270. From there, +90 gives 360, which wraps back to 0.
        photo.rotate(-90);
        assertEquals(270, photo.g());
        assertEquals(ExifInterface.ORIENTATION_ROTATE_270, red.getSourceType());
        // A fresh PhotoItem over the same red item reads 270 back, since the rotation is kept as
        // red's EXIF orientation.
        assertEquals(270, new PhotoItem(app, red, 0L).g());
        photo.rotate(90);
        assertEquals(0, photo.g());
        assertEquals(ExifInterface.ORIENTATION_NORMAL, red.getSourceType());
    }

    @Test
    public void theAlbumSkipsUnknownIdsAndRemovesOnlyTheGivenPhoto() {
        // The id -3 matches no item and is dropped, so only red and blue are expected in the
        // album.
        PhotoAlbum album = new PhotoAlbum(app, new int[] { red.getId(), -3, blue.getId() }, 0L);
        final int[] changes = { 0 };
        album.addContentListener(() -> changes[0]++);
        assertEquals(2, album.d());
        assertEquals(1, album.a(1, 5).size());
        // The value from e() is kept so the test can check that removing red raises it.
        long version = album.e();
        album.removeItem(red);
        assertEquals(1, album.d());
        assertSame(blue, ((PhotoItem) album.a(0, 1).get(0)).getItem());
        assertTrue(album.e() > version);
        // Removing red a second time changes nothing and fires no listener, so the change count
        // stays at 1.
        album.removeItem(red);
        assertEquals(1, album.d());
        assertEquals(1, changes[0]);
    }

    @Test
    public void theExifReaderGivesNullForAnAbsentTagAndFailsOnAMissingFile() throws Exception {
        c exif = new c();
        exif.a(blue.path);
        // The JPEG written by jpeg() is expected to lack the tag c.g.
        assertNull(exif.c(c.g));
        try {
            new c().a(blue.path + ".gone");
            fail();
        } catch (IOException expected) {
        }
    }
}
