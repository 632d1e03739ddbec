/*
 * Wraps a ProgramItem as a gallery media item. a(length) returns a scaled-bitmap task and d() a
 * region-decoder job, with d() first caching a full-size copy when the item has a formatter. Width
 * and height are loaded lazily on first request and then kept. Rotation starts from the item and
 * is changed by rotate(), which stores it on the item as an EXIF orientation and queues the item
 * for saving through CacheDatabase.
 */
package com.dalnetix.gallery2.decode;

import android.annotation.TargetApi;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.android.gallery3d.app.m;
import com.android.gallery3d.c.j;
import com.android.gallery3d.e.r;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.playlist.ProgramItem;

import java.io.File;

public class PhotoItem extends j {
	private m app;
	ProgramItem item;
	public int rotation = 0;
	
	int[] dimensions = null;
	
	private static Bitmapper placeholder = null;
	
	public ProgramItem getItem() {
		return item;
	}


	public PhotoItem(m app, ProgramItem item, long dataVersion) {
		super(ItemPath.itemPath(item), t());
		this.app = app;
		this.item = item;
		this.rotation = item.getSourceCategory();
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void loadDimensions() {
		// Once loaded, dimensions are kept; offline items never load, so h() and i() report 0 for
		// them, and a DecodeException leaves the field null so the next call tries again.
		if (dimensions != null || item.isOffline()) {
			return;
		}
		try {
			if (item.isLocalType()) {
				// Local types are measured by decoding image bounds, all others by reading video
				// width and height metadata.
				dimensions = BitmapUtil.decodeBounds(item.path);
			} else {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
				retriever.setDataSource(item.path);
				int height = Integer.valueOf(retriever.extractMetadata(
				        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		        int width = Integer.valueOf(retriever.extractMetadata(
				        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
				dimensions = new int[] { width, height };
				} finally {
					try {
						retriever.release();
					} catch (Exception e) {
						// do nothing
					}
				}
			}
		} catch (DecodeException e) {
			// do nothing
		}
	}
	
	private static int toExifOrientation(int orientation) {
		// Only multiples of 90 from 0 to 270 are accepted; any other value throws an
		// AssertionError.
		switch (orientation) {
		case 0: return ExifInterface.ORIENTATION_NORMAL;
		case 90: return ExifInterface.ORIENTATION_ROTATE_90;
		case 180: return ExifInterface.ORIENTATION_ROTATE_180;
		case 270: return ExifInterface.ORIENTATION_ROTATE_270;
		default: throw new AssertionError("invalid: " + orientation);
		}
	}

	@Override
	public r a(int length) {
		// mediaType 1 gets a LocalBitmapTask, every other type a RemoteBitmapTask.
		if (item.mediaType == 1) {
			return new LocalBitmapTask(app, item, length, item.path);
		} else {
			return new RemoteBitmapTask(app, item, length, item.path);
		}
		
	}

	@Override
	public void rotate(int degrees) {
		com.android.gallery3d.e.d.b();
		// Normalises into 0 to 359: rotation 90 with degrees -180 gives -90, which becomes 270 and
		// is stored as ORIENTATION_ROTATE_270.
		rotation = (rotation + degrees) % 360;
		if (rotation < 0) rotation += 360;
		item.setSourceType(toExifOrientation(rotation));
		CacheDatabase.getInstance().queueSaveImage(item);
	}

	@Override
	public r d() {
		if (item.mediaType != 1) {
			throw new UnsupportedOperationException("Cannot regquest a large image to a local video!");
		} else {
			r job =  null;
			// Without a formatter the region decoder reads the item's own path.
			if (item.hasNoFormatter()) {
				job = new RegionDecoderSource(item.path);
			} else {
				// region decoding works on a locally cached full-size copy
				String path = PhotoUtil.getFullCachePath(item);
				if (!new File(path).exists()) {
					// The copy is requested at twice the configured maximum on both sides; a
					// setting of 2048 asks for 4096 by 4096.
					int max = AppSettings.getInstance().getMaxImageSize() * 2;
					String source = item.formatter.formatRange(item, max, max);
					Bitmapper bitmapper = null; 
					try {
						bitmapper = Bitmapper.fromPath(source);
						if (bitmapper != null) {
							bitmapper.saveToFile(path);
						}
					} catch (Exception e) {
					} finally {
						Bitmapper.recycleSafely(bitmapper);
					}
				}
				job = new RegionDecoderSource(path);
			}
			return job;
		}
	}
	@Override
	public String e() {
		return item.getFileName();
	}
	@Override
	public int g() {
		return rotation;
	}
	@Override
	public int h() {
		loadDimensions();
		// 0 is reported while the dimensions are unknown.
		return dimensions != null ? dimensions[0] : 0;
	}
	@Override
	public int i() {
		loadDimensions();
		return dimensions == null ? 0 : dimensions[1];
	}
	@Override
	public int getSupportedOperations() {
		// bit flags of the supported operations
		int supported = 0;
		if (item.isLocalType()) {
			// Local types get a base set of flags plus more for items that are not local files,
			// JPEG extensions and items with a location; other types get one fixed set.
			supported |= 1581;
			if (!item.isLocalFile()) supported |= 64;
			String ext = item.getDotExtension();
			if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".jpeg")) {
				supported |= 2;
			}
			if (item.hasLocation()) {
				supported |= 0x10;
			}
		} else {
			supported |= 5253;
		}
		// 0x8000: the full image can be shown, through the region decoder d() opens for images
		if (item.mediaType == 1) supported |= 0x8000;
		return supported;
	}
	
	@Override
	public Uri p() {
		// Remote items expose a file Uri built from their path; all others use the superclass Uri.
		return item.isRemoteType() ? Uri.fromFile(new File(item.path)):super.p();
	}
	
	@Override
	public Uri q() {
		return p();
	}


	@Override
	public int r() {
		// 2 for mediaType 1, 4 for every other type.
		return (item.mediaType == 1 ? 2 : 4);
	}
}
