/*
 * Loads display-size bitmaps for ProgramItem photos through a disk cache and reads EXIF details
 * into the item. loadPhotoScaled tries the cache file named by getCachePath first, then a direct
 * decode of small local files, then the formatter's ranged source or BitmapService. It falls back
 * to loadPhotoFromPath, and writes any newly built bitmap to the cache path at quality 95.
 * readExifInfo fills date, orientation, model and location once per item and can queue a database
 * save. isCacheFileCurrent reverses the getCachePath naming to check a cache file against its
 * item's uniqueKey.
 */
package com.sylavia.android.photo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.drew.imaging.ImageMetadataReader;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.GpsDirectory;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.sdk.bitmap.BitmapPoolSource;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.trace.Logger;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.service.BitmapService;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PhotoUtil {

    /**
     * Times and counts the MediaStore mini-thumbnail fetch in loadPhotoFromPath.
     */
    private static Logger log = new Logger("PhotoUtil.loadPhotoMiniThumb", "PU1");

    public static Bitmapper createThumbnail(Context context, int mediaType, ProgramItem item) {
        return Bitmapper.loadThumbnail(context, mediaType, item.isLocalType(), item.path, item.bookmark);
    }

    public static Bitmapper loadPhoto(Context context, ProgramItem photo) throws DecodeException {
        return loadPhotoScaled(context, photo, null, null);
    }

    public static Bitmapper loadPhotoScaled(Context context, ProgramItem photo, BitmapFactory.Options options,
                                            BitmapPoolSource pool) throws DecodeException {

        // maxSize bounds both sides for every direct decode, formatter request and service call
        // below.
        int maxSize = AppSettings.getInstance().getMaxImageSize();
        Bitmapper bitmap = null;
        String path = getCachePath(photo);

        // A cache file that exists but fails to decode is left in place; control falls through,
        // and the bitmap is rebuilt and saved to the same path.
        if (new File(path).exists()) {
            bitmap = Bitmapper.fromFileWithPool(path, options, pool);
            if (bitmap != null) {
                return bitmap;
            }
        } else if (photo.isLocalType() && photo.hasNoFormatter()) {

            // Only local items without a formatter reach this shortcut, and both returned bounds
            // must be below maxSize: with maxSize 2048, a 1920x1080 file decodes directly, while
            // 4000x3000 falls through.
            int[] result = BitmapUtil.decodeBounds(photo.path);
            if (result[0] < maxSize && result[1] < maxSize) {
                bitmap = Bitmapper.fromFileWithPool(photo.path, options, pool);
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }

        // bitmap is always null here, because every non-null result above returned, so only the
        // formatter picks the branch.
        if (bitmap == null && photo.formatter != null) {
            bitmap = Bitmapper.fromPath(photo.formatter.formatRange(photo, maxSize, maxSize));
            if (bitmap != null) {
                bitmap.saveToFileQuality(path, 95);
            }
        } else {
            // A decode cancelled through options.mCancel returns null without calling the service
            // or writing the cache.
            if (options != null && options.mCancel) {
                bitmap = null;
            } else if (BitmapService.saveBitmap(photo.path, photo.isLocalType(), photo.bookmark, maxSize, maxSize, path)) {
                if (new File(path).exists()) {
                    bitmap = Bitmapper.fromFileWithPool(path, options, pool);
                }
            } else {
                // When the service reports failure, the photo is decoded in-process and cached, so
                // the next call takes the cache-file path.
                bitmap = loadPhotoFromPath(context, photo.path, photo.isLocalType(), maxSize, maxSize, photo.bookmark, options);
                if (bitmap != null) {
                    bitmap.saveToFileQuality(path, 95);
                }
            }
        }
        return bitmap;
    }

    /**
     * Every decode is followed by an mCancel check, so a request cancelled during decoding yields
     * null even if decoding succeeded.
     */
    public static Bitmapper loadPhotoFromPath(Context context, String path, boolean localPhoto, int reqWidth, int reqHeight, int bookmark, BitmapFactory.Options options) throws DecodeException {
        Bitmapper bitmap = null;
        if (localPhoto) {
            bitmap = Bitmapper.fromFileWithOptions(path, localPhoto, reqWidth, reqHeight, true, options);
            if (options != null && options.mCancel) {
                bitmap = null;
            }
        } else {
            // Non-local items decode at a fixed 512 by 384, ignoring reqWidth and reqHeight.
            bitmap = Bitmapper.fromFileWithOptions(path, localPhoto, 512, 384, true, options);
            if (options != null && options.mCancel) {
                bitmap = null;
            } else {
                // A zero bookmark skips the MediaStore fallback; otherwise the MINI_KIND thumbnail
                // for that id is fetched, and log times and counts the fetch.
                if (bitmap == null && bookmark != 0) {
                    log.start();
                    bitmap = Bitmapper.fromThumbnail(context, MediaStore.Images.Thumbnails.MINI_KIND, false, bookmark);
                    log.count++;
                    log.stop();
                }
                if (options != null && options.mCancel) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    public static Bitmapper decodeBitmap(String path, boolean localType, int thumbWidth, int thumbHeight, boolean xLarge) throws DecodeException {
        return Bitmapper.fromFile(path, localType, thumbWidth, thumbHeight, xLarge);
    }

    public static Bitmapper decodeBitmapFromService(String path, boolean localType, int thumbWidth, int thumbHeight, boolean xLarge) {
        return BitmapService.fetchBitmap(path, localType, thumbWidth, thumbHeight, xLarge);
    }

    public static String getCachePath(ProgramItem photo) {
        String path;
        // Items without a formatter get a name built from their own path. Local files go under
        // /mtg/ and others under /mth/, with / replaced by @@, then '.' and uniqueKey:
        // /sdcard/a.jpg with key 123 gives /mtg/@@sdcard@@a.jpg.123 before resolveRootPath. A
        // changed uniqueKey therefore yields a new name.
        if (photo.hasNoFormatter()) {
            new File(photo.path).lastModified();
            StringBuilder builder = new StringBuilder();
            if (photo.isLocalFile()) {
                builder.append("/mtg/").append(photo.path.replace("/", "@@")).append(".").append(photo.uniqueKey);
            } else {
                builder.append("/mth/").append(photo.path.replace("/", "@@")).append(".").append(photo.uniqueKey);
            }

            path = FileUtils.resolveRootPath(builder.toString());
        } else {
            // Items with a formatter are keyed by their formatted URL instead.
            path = getThumbnailCachePath(photo);
        }
        return path;
    }

    /**
     * Matches the EXIF DateTime text: a colon-separated date, a space, then a 24-hour time.
     */
    private static final SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    public static void readExifInfo(ProgramItem photo, boolean saveDb) {
        // setHidden(true) at the end marks the item as read, so later calls return at once.
        if (!photo.isHidden()) {

            if (photo.isLocalType()) {
                try {
                    ExifInterface exif = new ExifInterface(photo.path);
                    String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);

                    Date date = null;
                    if (dateTime != null) {
                        try {
                            date = exifDateFormat.parse(dateTime);
                        } catch (ParseException ignored) {
                        }
                    }
                    photo.date = date;
                    // When the tag is absent, orientation defaults to ORIENTATION_NORMAL; it is
                    // stored through setSourceType.
                    photo.setSourceType(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));

                    photo.category = exif.getAttribute(ExifInterface.TAG_MODEL);

                    float[] latLong = new float[2];
                    if (exif.getLatLong(latLong)) {
                        photo.setLocationArray(latLong);
                    }
                    // setPinned records whether the file embeds an EXIF thumbnail.
                    photo.setPinned(exif.hasThumbnail());
                } catch (IOException e) {
                    // An unreadable file only clears the date; the metadata-extractor pass below
                    // still runs.
                    photo.date = null;
                }

                // metadata-extractor fills only what ExifInterface left missing. Any exception
                // here restores the date read above, so the file-name fallback applies only if
                // that was null.
                if (photo.date == null || !photo.hasLocation()) {
                    Date exifDate = photo.date;
                    try {
                        Metadata metaData = ImageMetadataReader.readMetadata(new File(photo.path));
                        if (photo.date == null) {
                            ExifIFD0Directory directory = metaData.getDirectory(ExifIFD0Directory.class);
                            if (directory != null) {
                                photo.date = directory.getDate(ExifIFD0Directory.TAG_DATETIME);
                                Integer orientation = directory.getInteger(ExifIFD0Directory.TAG_ORIENTATION);
                                photo.setSourceType(orientation != null ? orientation.intValue() : ExifInterface.ORIENTATION_NORMAL);
                                photo.category = directory.getString(ExifIFD0Directory.TAG_MODEL);
                            }
                        }
                        if (!photo.hasLocation()) {
                            GpsDirectory gpsDirectory = metaData.getDirectory(GpsDirectory.class);
                            if (gpsDirectory != null) {
                                GeoLocation geoLocation = gpsDirectory.getGeoLocation();
                                if (geoLocation != null) {
                                    photo.setLocation((float) geoLocation.getLatitude(), (float) geoLocation.getLongitude());
                                }
                            }
                        }
                    } catch (Exception inner) {
                        photo.date = exifDate;
                    }
                }
            } else {
                try {
                    // Non-local items get their date from MediaUtils.readMediaDate; a
                    // DecodeException marks the item offline rather than propagating.
                    MediaUtils.readMediaDate(photo);
                } catch (DecodeException f) {
                    photo.setOffline(true);
                }
            }

            // As a last resort, local and non-local items alike take a date parsed from the file
            // name.
            if (photo.date == null) {
                photo.date = MediaUtils.parseDateFromFileName(photo.path);
            }
            photo.setHidden(true);
            // With saveDb, the item is queued for saving rather than written here.
            if (saveDb) {
                CacheDatabase.getInstance().queueSaveImage(photo);
            }
        }
    }

    public static String computeFileHash(ProgramItem photo) {
        // The md5 result for the path also becomes the item's description.
        String hash = FileUtils.md5(photo.path);
        photo.setDescription(hash);
        return hash;
    }

    public static String getThumbnailCachePath(ProgramItem photo) {
        int maxSize = AppSettings.getInstance().getMaxImageSize();
        Uri uri = Uri.parse(photo.formatter.formatRange(photo, maxSize, maxSize));
        StringBuilder builder = new StringBuilder();
        builder.append("/thm/thum/").append(uri.getHost()).append("/").append(uri.getPath().replace("/", "@@"));
        if (uri.getQuery() != null && uri.getQuery().length() > 0) {
            builder.append("@").append(uri.getQuery().replace("=", "_"));
        }
        return FileUtils.resolveRootPath(builder.toString());
    }

    public static String getFullCachePath(ProgramItem photo) {
        // Uses the same naming as getThumbnailCachePath, but built from the unranged format URL
        // and placed under /thm/full/, so full and ranged copies never share a name.
        Uri uri = Uri.parse(photo.formatter.format(photo));
        StringBuilder builder = new StringBuilder();
        builder.append("/thm/full/").append(uri.getHost()).append("/").append(uri.getPath().replace("/", "@@"));
        if (uri.getQuery() != null && uri.getQuery().length() > 0) {
            builder.append("@").append(uri.getQuery().replace("=", "_"));
        }
        return FileUtils.resolveRootPath(builder.toString());
    }

    public static Bitmapper loadCachedBitmap(ProgramItem photo) {
        // Decodes from the item's original path through Bitmapper.fromExif; no cache path is
        // consulted.
        return Bitmapper.fromExif(photo.path);
    }

    public static void updatePhotoInfo(ProgramItem photo) throws DecodeException {
        readExifInfo(photo, true);
    }

    public static boolean isCacheFileCurrent(String cacheFileName) {
        try {
            long lastModifiedTime = 0;
            // Undoes the getCachePath encoding: @@ turns back into /, and the text after the last
            // dot is read as the key, so @@sdcard@@a.jpg.123 gives /sdcard/a.jpg and 123. With no
            // dot, the key stays 0.
            String originalName = cacheFileName.replace("@@", "/");
            int pos = originalName.lastIndexOf(".");
            if (pos != -1) {
                // A suffix that isn't a number throws, and the catch turns that into false.
                lastModifiedTime = Long.valueOf(originalName.substring(pos + 1));
                originalName = originalName.substring(0, pos);
            }
            ProgramItem photo = ProgramItem.findByPath(originalName);
            // True only when an item exists at the decoded path and its uniqueKey equals the
            // suffix.
            if (photo != null && photo.uniqueKey == lastModifiedTime) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
