/*
 * Wraps Android bitmaps in Bitmapper objects and builds them from files, byte arrays, streams,
 * resources, MediaStore and EXIF thumbnails and video frames, with optional downsampling, uniform
 * scaling, center cropping and rotation. On API 11 and later, released bitmaps go into a static
 * set of soft references, and decodes and new canvases draw from it through
 * BitmapFactory.Options.inBitmap. Most decode and copy paths catch OutOfMemoryError, ask
 * ThumbMemoryCache to trim about the bytes they need, and retry once. A wrapper belongs either to
 * its caller or, after markManagedByCache, to the memory cache, and release checks that the
 * matching recycle method is used.
 */
package com.sylavia.sdk.bitmap;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.sylavia.sdk.network.AndroidVersion;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.ErrorLogger;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.HttpUtil;
import com.sylavia.sdk.thumbcache.ThumbMemoryCache;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class Bitmapper {

	private static int rgb565BytesPerPixel = 2;

	/**
	 * Incremented by each attachBitmap call.
	 */
	private static int attachedCount = 0;
	private static int memCacheSize = 0;
	private static int largeBitmapCount = 0;
	private static int cacheMisses = 0;
	private static int defaultSampleSize = 1;

	private int bitmapId = 0;

	private Bitmap bitmap = null;
	private int tag = 0;
	private Object cacheEntry = null;
	private int byteSize = 0;
	/**
	 * Set by markManagedByCache and cleared by attach and release; it decides whether
	 * recycleSafely or recycleManaged may release this wrapper.
	 */
	private boolean managedByCache = false;
	/**
	 * inSampleSize the pixels were decoded with, 1 for full-size decodes; release resets it to 0.
	 */
	private int sampleSize = 0;
	private int serial = instanceCount++;

	private static int instanceCount = 0;

	private static boolean debugEnabled = false;

	/**
	 * Shared paint for scaled, cropped and rotated draws; centerCropTo resets its flags to
	 * paintFlags before drawing.
	 */
	private static Paint paint = new Paint();
	private static int paintFlags = Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
			| Paint.FILTER_BITMAP_FLAG;
	/**
	 * Adds anti-alias, dither and bitmap filtering to every draw on a canvas; rotateCopy installs
	 * it so rotated pixels are smoothed.
	 */
	private static PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(
			0, paintFlags);

	/**
	 * Pool of released bitmaps, held softly so the garbage collector can reclaim them under
	 * pressure; pollers drop cleared or immutable entries while scanning. It stays null below API
	 * 11, and addToPool then recycles bitmaps outright. Iteration locks the set, because a
	 * synchronized set does not lock its iterators.
	 */
	private static Set recycledBitmaps = null;

	/**
	 * Size of the last MINI and MICRO thumbnails MediaStore returned; these are zero until one of
	 * that kind is decoded, and queryThumbnail uses them to choose a pooled bitmap to decode into.
	 */
	private static int miniWidth = 0, miniHeight = 0, microWidth = 0,
			microHeight = 0;

	private Bitmapper() {

	}

	/**
	 * Two bytes per pixel for RGB_565 and four for every other config, null included; e.g. 400x300
	 * ARGB_8888 gives 480000. The product is plain int arithmetic.
	 */
	public static int computeByteCount(int width, int height, Config config) {
		if (config == Config.RGB_565)
			return width * height * 2;
		return width * height * 4;

	}

	/**
	 * Four bytes for ARGB_8888, two for RGB_565 and ARGB_4444, one for ALPHA_8 and for any other
	 * or null config; only fitsReusable uses this table.
	 */
	private static int bytesPerPixel(Config config) {
		return config == Config.ARGB_8888 ? 4
				: (config == Config.RGB_565 || config == Config.ARGB_4444 ? 2
						: (config == Config.ALPHA_8 ? 1 : 1));
	}

	static {
		// Options.inBitmap exists from Honeycomb on, so below that no pool is kept.
		if (Build.VERSION.SDK_INT >= 11) {
			recycledBitmaps = (Set) Collections
					.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
		}
		factory = new DefaultBitmapFactory();
	}

	/**
	 * Looks for an exact width and height match only; with needRemove false the bitmap stays
	 * pooled, which is how hasPooled peeks.
	 */
	public static Bitmap obtainBitmap(int maxWidth, int maxHeight,
			boolean needRemove) {
		return pollPool(maxWidth, maxHeight, needRemove);
	}

	public static Bitmap obtainReusable(Options options, boolean needRemove) {
		return pollReusable(options, needRemove);
	}

	/**
	 * Offers MediaStore a pooled bitmap the size of the last thumbnail of this kind as inBitmap,
	 * then records the returned size for the next call. For example, if a MINI query first returns
	 * 512x384, later MINI queries look for a pooled 512x384 bitmap.
	 */
	@TargetApi(11)
	private static Bitmap queryThumbnail(Context context, boolean isPic,
			int id, int kind) {
		int miniRequestWidth = 0, miniRequestHeight = 0;
		if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
			miniRequestWidth = miniWidth;
			miniRequestHeight = miniHeight;
		} else {
			miniRequestWidth = microWidth;
			miniRequestHeight = microHeight;
		}

		Options opts = null;

		if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
			opts = new Options();
			opts.inMutable = true;
			opts.inSampleSize = 1;
			// Both sizes are zero until a thumbnail of this kind has been decoded once, so the
			// first call decodes without reuse.
			if (miniRequestWidth != 0 && miniRequestHeight != 0) {
				Bitmap reusable = obtainBitmap(miniRequestWidth,
						miniRequestHeight, true);

				if (reusable != null)
					opts.inBitmap = reusable;

			}
		}
		Bitmap bitmap = null;
		try {
			if (isPic)
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(
						context.getContentResolver(), id, kind, opts);
			else
				bitmap = MediaStore.Video.Thumbnails.getThumbnail(
						context.getContentResolver(), id, kind, opts);

		} catch (SQLiteException e) {

		} finally {
			// Returns the offered inBitmap to the pool when the result is a different bitmap or
			// null, so a candidate the decode did not use goes back for later calls.
			releaseInBitmap(opts, bitmap);
		}

		if (bitmap != null) {
			if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
				miniWidth = bitmap.getWidth();
				miniHeight = bitmap.getHeight();
			} else {
				microWidth = bitmap.getWidth();
				microHeight = bitmap.getHeight();
			}

		}

		return bitmap;
	}

	/**
	 * On OutOfMemoryError it trims 2 MiB from the cache and tries once more; a second
	 * OutOfMemoryError reaches the caller.
	 */
	private static Bitmap createThumbnail(Context context, boolean isPic,
			int id, int kind) {

		Bitmap ret = null;
		try {
			ret = queryThumbnail(context, isPic, id, kind);
		} catch (OutOfMemoryError e) {
			ThumbMemoryCache.trimMemory(2 * 1024 * 1024);
			ret = queryThumbnail(context, isPic, id, kind);
		}
		return ret;

	}

	/**
	 * Returns the first live, mutable pooled bitmap with exactly these dimensions, whatever its
	 * config, or null when the pool is empty or absent.
	 */
	private static Bitmap pollPool(int maxWidth, int maxHeight,
			boolean needRemove) {
		Bitmap ret = null;
		if (recycledBitmaps == null || recycledBitmaps.isEmpty())
			return ret;

		synchronized (recycledBitmaps) {
			for (Iterator<SoftReference<Bitmap>> iterator = recycledBitmaps
					.iterator(); iterator.hasNext();) {
				Bitmap bmp = iterator.next().get();
				if (bmp == null || !bmp.isMutable()) {
					iterator.remove();
					continue;
				}
				if (bmp.getWidth() == maxWidth && maxHeight == bmp.getHeight()) {
					ret = bmp;
					if (needRemove) {
						iterator.remove();
					}
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Needs options.outWidth and outHeight from a bounds decode. Before KitKat inBitmap only works
	 * at inSampleSize 1, so other sample sizes get null without scanning.
	 */
	private static Bitmap pollReusable(Options options, boolean needRemove) {
		Bitmap ret = null;

		if (!AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.KITKAT)
				&& options.inSampleSize != 1)
			return null;

		if (recycledBitmaps != null && !recycledBitmaps.isEmpty()) {
			synchronized (recycledBitmaps) {

				for (Iterator<SoftReference<Bitmap>> iterator = recycledBitmaps
						.iterator(); iterator.hasNext();) {
					Bitmap bmp = iterator.next().get();
					if (bmp == null || !bmp.isMutable()) {
						iterator.remove();
					} else if (fitsReusable(bmp, options)) {
						ret = bmp;
						if (needRemove) {
							iterator.remove();
						}
						break;
					}
				}
			}

		}

		return ret;

	}

	/**
	 * From KitKat on, a pooled bitmap fits when its capacity covers the sampled image at its own
	 * config. E.g. outWidth 4000, outHeight 3000 and sample 4 need 1000*750*4 = 3000000 bytes,
	 * which a 1024x768 ARGB_8888 bitmap (3145728) holds. Earlier releases need equal dimensions
	 * and sample size 1.
	 */
	private static boolean fitsReusable(Bitmap bmp, Options options) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// A sample size of 0 or less counts as 1, which keeps the divisions below valid.
			int sample = Math.max(options.inSampleSize, 1);
			int owidth = options.outWidth / sample;
			int oheight = options.outHeight / sample;
			int size = owidth * oheight * bytesPerPixel(bmp.getConfig());

			if (size <= computeByteCount(bmp.getWidth(), bmp.getHeight(),
					bmp.getConfig()))
				return true;
			return false;
		} else {
			if (bmp.getWidth() == options.outWidth
					&& bmp.getHeight() == options.outHeight
					&& options.inSampleSize == 1)
				return true;
		}
		return false;
	}

	/**
	 * Gives any pending inBitmap back to the pool; OutOfMemoryError handlers call this so the
	 * retry starts with no reuse candidate.
	 */
	@TargetApi(11)
	private static void clearInBitmap(Options options) {
		if (options == null || !AndroidVersion.isSdkAtLeast(11))
			return;
		if (options.inBitmap != null) {
			recycleBitmap(options.inBitmap);
			options.inBitmap = null;
		}

	}

	/**
	 * Only an inBitmap that the decode did not write into is pooled; when the decode reused it, it
	 * now belongs to the result and must stay out of the pool.
	 */
	@TargetApi(11)
	private static void releaseInBitmap(Options options, Bitmap newBmp) {
		if (options == null || Build.VERSION.SDK_INT < 11)
			return;
		if (options.inBitmap != null && options.inBitmap != newBmp) {
			recycleBitmap(options.inBitmap);
			options.inBitmap = null;
		}
	}

	private static void releaseInBitmapOf(Options options, Bitmapper newBmp) {
		releaseInBitmap(options, newBmp == null ? null : newBmp.getBitmap());
	}

	/**
	 * New size is the truncated product, e.g. 1000x800 at 0.25 gives 250x200. When dstBmp is alive
	 * and exactly that size, the pixels are redrawn into it and dstBmp itself is returned;
	 * otherwise dstBmp is released and Bitmap.createBitmap builds a filtered copy. On
	 * OutOfMemoryError that copy is retried once after trimming its byte count and a GC, and null
	 * comes back if it still fails. Other exceptions are reported and give null.
	 */
	private Bitmapper scaledCopy(float scaleX, float scaleY, Bitmapper dstBmp) {
		Bitmapper ret = null;
		Bitmap bmp = null;
		try {
			final int newW = (int) (bitmap.getWidth() * scaleX);
			final int newH = (int) (bitmap.getHeight() * scaleY);
			boolean resusable = false;
			if (dstBmp == null || dstBmp.isRecycled())
				resusable = false;
			else
				resusable = dstBmp.getWidth() == newW
						&& dstBmp.getHeight() == newH;

			Matrix m = new Matrix();
			m.postScale(scaleX, scaleY);

			if (resusable) {
				ret = dstBmp;
				// Locking the target keeps other code that locks it, such as release and the draw
				// methods, off it while it is overwritten.
				synchronized (ret) {
					final Canvas canvas = new Canvas(dstBmp.getBitmap());

					Paint clear = new Paint();
					clear.setXfermode(new PorterDuffXfermode(
							PorterDuff.Mode.CLEAR));
					// Clearing first stops old pixels from showing through transparent areas of
					// the new image.
					canvas.drawPaint(clear);
					drawMatrix(canvas, m, paint);
				}
			} else {
				recycleSafely(dstBmp);
				try {
					bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), m, true);
				} catch (OutOfMemoryError e) {
					ret = null;
					bmp = null;
					recycleBitmap(bmp);
					ThumbMemoryCache.trimMemory(computeByteCount(newW, newH,
							bitmap.getConfig()));
					System.gc();
					try {
						bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap
								.getWidth(), bitmap.getHeight(), m, true);
					} catch (OutOfMemoryError e1) {
						ret = null;
						bmp = null;
						recycleBitmap(bmp);
						bmp = null;
					}
				}
				if (bmp == null)
					return null;

				ret = wrap(bmp);
			}
		} catch (Exception e) {
			recycleBitmap(bmp);
			recycleSafely(ret);
			ret = null;
			ErrorLogger.report(e);

		}

		return ret;
	}

	/**
	 * Scales by the larger ratio so the target is fully covered, then takes the centered source
	 * rectangle that maps onto it. For 1000x500 into 200x200: scaleX 0.2, scaleY 0.4, scale 0.4,
	 * half-sizes 250 and 250, so src is (250,0)-(750,500). Any exception or OutOfMemoryError gives
	 * null.
	 */
	private Bitmapper centerCropTo(int maxWidth, int maxHeight) {
		Bitmapper ret = null;
		try {
			if (bitmap == null || bitmap.isRecycled())
				return ret;
			Rect src = new Rect();
			Rect dst = new Rect(0, 0, maxWidth, maxHeight);
			int w = getWidth();
			int h = getHeight();

			float scaleX = maxWidth / (float) w;
			float scaleY = maxHeight / (float) h;

			float orignW = w / 2f;
			float orignH = h / 2f;

			float scale = scaleX > scaleY ? scaleX : scaleY;
			// scaled size
			float subW = maxWidth / 2f / scale;
			float subH = maxHeight / 2f / scale;

			src.left = (int) (orignW - subW);
			src.right = (int) (orignW + subW);
			src.top = (int) (orignH - subH);
			src.bottom = (int) (orignH + subH);

			// A pooled bitmap of the exact target size is reused; otherwise a new ARGB_8888 one is
			// allocated.
			Bitmap bmp = obtainBitmap(maxWidth, maxHeight, true);
			if (bmp == null)
				bmp = Bitmap.createBitmap(maxWidth, maxHeight,
						Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);

			Paint clear = new Paint();
			clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas.drawPaint(clear);
			paint.setFlags(paintFlags);
			drawRegion(canvas, src, dst, paint);
			ret = wrap(bmp);
		} catch (Exception | OutOfMemoryError e) {
		}

		return ret;
	}

	/**
	 * A pooled bitmap of the exact size is taken regardless of its config; only a new allocation
	 * uses config, with ARGB_8888 when config is null.
	 */
	public static Bitmapper create(int maxWidth, int maxHeight, Config config) {
		Bitmap bitmap = obtainBitmap(maxWidth, maxHeight, true);
		if (bitmap == null) {
			if (config == null)
				config = Config.ARGB_8888;
			bitmap = Bitmap.createBitmap(maxWidth, maxHeight, config);
		}
		return wrap(bitmap);
	}

	/**
	 * Below API 11 there is no pool, so the bitmap is recycled at once.
	 */
	private static void addToPool(Bitmap bitmap) {
		if (recycledBitmaps != null)
			recycledBitmaps.add(new SoftReference<Bitmap>(bitmap));
		else
			bitmap.recycle();
	}

	/**
	 * Null input gives null; each call makes a fresh wrapper.
	 */
	private static Bitmapper wrap(Bitmap bitmap) {
		Bitmapper wrapped = null;
		if (bitmap != null) {

			if (wrapped == null) {
				wrapped = new Bitmapper();
			}
			wrapped.attachBitmap(bitmap);
		}
		return wrapped;
	}

	/**
	 * With a MediaStore id, the MINI thumbnail is center-cropped to maxWidth x maxHeight by
	 * ThumbnailUtils.extractThumbnail, and the file is decoded only when no thumbnail exists.
	 * Without an id, requests up to 160x120 try the EXIF thumbnail before decoding the file.
	 * noCrop is passed on as fromFile's needThumb.
	 */
	public static Bitmapper loadMedia(Context context, boolean isPic,
			String path, int ref, int maxWidth, int maxHeight, boolean noCrop)
			throws DecodeException {
		Bitmapper ret = null;
		Bitmap bitmap = null;

		if (ref != -1) {
			bitmap = createThumbnail(context, isPic, ref,
					MediaStore.Images.Thumbnails.MINI_KIND);
			if (bitmap != null) {
				Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap,
						maxWidth, maxHeight);
				if (thumb != null) {
					// extractThumbnail made a separate bitmap, so the source goes back to the
					// pool.
					recycleBitmap(bitmap);
					bitmap = thumb;
					ret = wrap(bitmap);
				} else {
					ret = wrap(bitmap);
				}
			} else {
				ret = Bitmapper.fromFile(path, isPic, maxWidth, maxHeight,
						noCrop);
			}
		} else {
			if (maxWidth <= 160 && maxHeight <= 120)
				ret = Bitmapper.fromExif(path);
			if (ret == null)
				ret = Bitmapper.fromFile(path, isPic, maxWidth, maxHeight,
						noCrop);
		}

		return ret;
	}

	public static Bitmapper fromThumbnail(Context context, int kind,
			boolean isPic, int id) {
		Bitmap bitmap = null;
		Bitmapper bitmapper = null;
		bitmap = createThumbnail(context, isPic, id, kind);
		if (bitmap != null) {
			bitmapper = wrap(bitmap);
		}

		return bitmapper;
	}

	/**
	 * Sizes above 96 use the MINI kind, smaller ones MICRO; pictures up to 120 first try the EXIF
	 * thumbnail.
	 */
	@TargetApi(11)
	public static Bitmapper loadThumbnail(Context context, int size,
			boolean isPic, String path, int id) {
		Bitmapper ret = null;
		// small pictures may use the EXIF thumbnail directly
		if (isPic && size <= 120) {
			ret = fromExif(path);
			if (ret != null)
				return ret;
		}
		Bitmap bitmap = createThumbnail(context, isPic, id,
				size > 96 ? MediaStore.Images.Thumbnails.MINI_KIND
						: MediaStore.Images.Thumbnails.MICRO_KIND);
		if (bitmap != null)
			ret = wrap(bitmap);
		return ret;
	}

	/**
	 * Decodes the bytes that HttpUtil.getBytes2 returns for url; null when it returns none or they
	 * do not decode.
	 */
	public static Bitmapper fromPath(String url) {
		byte[] data = HttpUtil.getBytes2(url);

		if (data != null) {
			Bitmapper bitmap = Bitmapper.fromBytes(data);
			return bitmap;
		}

		return null;
	}

	/**
	 * Any exception or error, such as an unreadable file or corrupt thumbnail data, gives null.
	 */
	public static Bitmapper fromExif(String path) {
		Bitmapper ret = null;
		try {
			ExifInterface exif = new ExifInterface(path);
			byte[] data = exif.getThumbnail();
			if (data != null) {
				ret = fromBytes(data);
			}
		} catch (Exception | Error e) {

		}
		return ret;
	}

	/**
	 * With a live reuse wrapper on API 11+, the work runs under that wrapper's lock with its
	 * bitmap set as inBitmap; if the decoder wrote into it, the same wrapper is returned. Without
	 * one, resetReusable swaps in a fitting pooled bitmap, and a candidate the decode did not use
	 * goes back to the pool. The sample size used is recorded on the result.
	 */
	@TargetApi(11)
	private static Bitmapper decodeIntoReused(String path, Options options,
			Bitmapper reuse) {
		Bitmapper ret = null;
		if (reuse != null && !reuse.isRecycled()
				&& Build.VERSION.SDK_INT >= 11) {
			synchronized (reuse) {
				Options neededOpts = null;
				if (options != null)
					neededOpts = options;
				else
					neededOpts = new Options();
				neededOpts.inBitmap = reuse.getBitmap();
				Bitmap bmp = BitmapFactory.decodeFile(path, options);
				if (bmp != null) {
					if (bmp == reuse.getBitmap()) {
						ret = reuse;
					} else {
						ret = wrap(bmp);
					}
					ret.setSampleSize(neededOpts.inSampleSize);
				}
			}
		} else {
			resetReusable(options);
			Bitmap bmp = BitmapFactory.decodeFile(path, options);
			releaseInBitmap(options, bmp);
			if (bmp != null) {
				if (Build.VERSION.SDK_INT >= 11 && options != null
						&& options.inBitmap != null
						&& options.inBitmap != bmp) {
					recycleBitmap(options.inBitmap);
				}
				ret = wrap(bmp);

				if (options != null)
					ret.setSampleSize(options.inSampleSize);
			}

		}
		return ret;
	}

	/**
	 * A bounds decode runs first at sample size 1 with BitmapUtil's preferred config, and
	 * checkImageBounds sees the dimensions before pixel memory is taken. With a pool source, its
	 * candidate is kept only if canReuse finds an exact size and config match; without one, the
	 * static pool supplies the candidate. An unused candidate goes back to where it came from. On
	 * OutOfMemoryError, a cancelled decode returns null; otherwise the full-size byte count is
	 * trimmed and the decode retried once.
	 */
	@TargetApi(11)
	private static Bitmapper decodeFileWithPool(String path, Options options,
			BitmapPoolSource factory) throws DecodeException {
		Bitmapper ret = null;
		Bitmap bmp = null;
		boolean successed = false;

		Options opts = null;
		if (options != null)
			opts = options;
		else
			opts = new Options();
		opts.inPreferredConfig = BitmapUtil.preferredConfig(path);
		opts.inDither = true;
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		BitmapUtil.checkImageBounds(path, opts);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (factory != null) {
				// inMutable is set alongside inBitmap because decoding into an existing bitmap
				// requires a mutable result.
				opts.inBitmap = factory.obtain(opts.outWidth, opts.outHeight);
				opts.inMutable = true;
				if (opts.inBitmap != null && !canReuse(opts.inBitmap, opts)) {
					factory.recycle(opts.inBitmap);
					opts.inBitmap = null;
				}
			} else {
				resetReusable(opts);
			}
		}
		try {
			opts.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeFile(path, opts);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// reuse失败
				if (bmp != null && bmp != opts.inBitmap
						&& opts.inBitmap != null) {
					if (factory != null) {
						factory.recycle(opts.inBitmap);
						opts.inBitmap = null;
					} else
						releaseInBitmap(opts, bmp);
				}
			}
		} catch (OutOfMemoryError e) {
			recycleBitmap(bmp);
			// mCancel is the flag BitmapFactory.Options.requestCancelDecode sets; a cancelled
			// decode is abandoned instead of retried.
			if (opts.mCancel) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					if (factory != null) {
						factory.recycle(opts.inBitmap);
						opts.inBitmap = null;
					} else
						releaseInBitmap(opts, bmp);
				}
				return null;
			}
			BitmapUtil.checkImageBounds(path, opts);
			ThumbMemoryCache.trimMemory(computeByteCount(opts.outWidth,
					opts.outHeight, opts.inPreferredConfig));
			try {
				bmp = BitmapFactory.decodeFile(path, opts);
				successed = true;
			} catch (OutOfMemoryError e1) {
				recycleBitmap(bmp);
				bmp = null;
			} finally {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					if (successed && bmp != null && bmp != opts.inBitmap
							&& opts.inBitmap != null) {
						if (factory != null) {
							factory.recycle(opts.inBitmap);
							opts.inBitmap = null;
						} else
							releaseInBitmap(opts, bmp);
					}
				}
			}
		}

		if (bmp != null)
			ret = wrap(bmp);
		if (ret != null) {
			ret.sampleSize = 1;
		}
		return ret;

	}

	/**
	 * After this only recycleManaged may release the wrapper; recycleSafely reports an exception
	 * and leaves the bitmap alone.
	 */
	public void markManagedByCache() {
		managedByCache = true;
	}

	public static Bitmapper fromResource(Resources resources, int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, id);

		return wrap(bitmap);

	}

	/**
	 * Decodes with the given options; null when the stream does not decode.
	 */
	public static Bitmapper fromStream(InputStream in, Rect rect,
			Options options) {
		return wrap(BitmapFactory.decodeStream(in, null, options));
	}

	public static Bitmapper fromFileReusing(String path, Options options,
			Bitmapper reuse) {
		return decodeIntoReused(path, options, reuse);
	}

	public static Bitmapper fromFileWithPool(String path, Options options,
			BitmapPoolSource pool) throws DecodeException {
		return decodeFileWithPool(path, options, pool);
	}

	public static Bitmapper fromFile(String path, boolean isPic, int maxWidth,
			int maxHeight, boolean needThumb) throws DecodeException {
		return fromFileWithOptions(path, isPic, maxWidth, maxHeight, needThumb,
				null);
	}

	public static Bitmapper fromFileWithOptions(String path, boolean isPic,
			int maxWidth, int maxHeight, boolean needThumb, Options options)
			throws DecodeException {

		return decodeScaled(path, isPic, maxWidth, maxHeight, needThumb,
				options);

	}

	/**
	 * For pictures, GIFs use their first frame, and other images are decoded with a sample size
	 * chosen against a budget of at least 400x400, clamped to the image. With needThumb the result
	 * is scaled uniformly to fit the box; without it, it is center-cropped to the box. For videos
	 * it tries the platform thumbnail, then an embedded picture, then a frame, and throws
	 * DecodeException if none is found.
	 */
	@TargetApi(10)
	private static Bitmapper decodeScaled(String path, boolean isPic,
			int maxWidth, int maxHeight, boolean needThumb, Options options)
			throws DecodeException {

		int reqMaxWidth, reqMaxHeight;

		if (isPic) {
			// Only when both sides are under 8 pixels is the request refused.
			if (maxWidth < 8 && maxHeight < 8)
				return null;
			Bitmapper page = null;
			int sampleSize = 1;
			try {
				if (FileUtils.isGifName(path)) {
					Bitmap bitmap = BitmapUtil.decodeGifFrame(path);
					if (bitmap != null) {
						page = wrap(bitmap);
					}
				}
			} catch (OutOfMemoryError e) {
				Log.i("Bitmapper", String.format(
						"too big thumb size(%d x %d) cause out of memory",
						maxWidth, maxHeight));
				return null;
			}
			if (page == null) {
				Bitmapper bmp = null;
				try {
					// Small requests are decoded at 400x400 or more so later scaling or cropping
					// has detail to work with; e.g. a 200x150 request sets a 400x400 budget,
					// 640000 bytes at ARGB_8888.
					if (maxWidth < 400 && maxHeight < 400) {
						reqMaxWidth = 400;
						reqMaxHeight = 400;
					} else {
						reqMaxWidth = maxWidth;
						reqMaxHeight = maxHeight;
					}

					if (options == null) {
						options = new Options();
					}

					options.inJustDecodeBounds = true;
					options.inScaled = true;

					BitmapFactory.decodeFile(path, options);
					BitmapUtil.checkImageBounds(path, options);

					// The budget never exceeds the image itself; a 300x200 image caps it at
					// 300x200.
					if (reqMaxWidth >= options.outWidth)
						reqMaxWidth = options.outWidth;

					if (reqMaxHeight >= options.outHeight)
						reqMaxHeight = options.outHeight;

					int bytes = computeByteCount(reqMaxWidth, reqMaxHeight,
							options.inPreferredConfig);
					sampleSize = BitmapUtil.calcSampleSize(options, bytes);
					// For budgets under 1 MiB, a sample size whose output would fall below the
					// budget is halved. E.g. a 3000x2000 image sampled by 8 gives 375x250, 375000
					// bytes under 640000, so 4 is used and 750x500 decoded.
					if (bytes < 1024 * 1024 && sampleSize > 1) {
						int preSampleSize = computeByteCount(options.outWidth
								/ sampleSize, options.outHeight / sampleSize,
								options.inPreferredConfig);
						if (preSampleSize < bytes) {
							sampleSize = sampleSize / 2;
						}
					}
					options.inJustDecodeBounds = false;

					// Checked between the bounds and pixel decodes so a cancelled request skips
					// the costly step.
					if (options.mCancel)
						return null;

					try {
						options.inSampleSize = sampleSize;
						resetReusable(options);
						bmp = fromFileReusing(path, options, null);
						releaseInBitmapOf(options, bmp);
					} catch (OutOfMemoryError e) {
						// The unused candidate is pooled and the sampled byte count trimmed before
						// one retry at the same sample size; a second failure leaves bmp null.
						clearInBitmap(options);
						recycleSafely(bmp);
						bmp = null;
						ThumbMemoryCache.trimMemory(computeByteCount(
								options.outWidth / options.inSampleSize,
								options.outHeight / options.inSampleSize,
								options.inPreferredConfig));

						if (options.mCancel)
							return null;
						try {
							options.inSampleSize = sampleSize;
							resetReusable(options);
							bmp = fromFileReusing(path, options, null);
							releaseInBitmapOf(options, bmp);
						} catch (OutOfMemoryError e1) {
							clearInBitmap(options);
							recycleSafely(bmp);
							bmp = null;
						}

					}
					if (options.mCancel)
						return null;
				} catch (OutOfMemoryError e) {
					Log.i("Bitmapper", String.format(
							"too big thumb size(%d x %d) cause out of memory",
							maxWidth, maxHeight));
					return bmp;
				}
				page = bmp;
			}

			if (page == null)
				return page;

			// Scale is the smaller ratio so the whole image fits the box, and it may be above 1;
			// e.g. 800x600 into 200x200 gives 0.25 and 200x150. A scale of exactly 1 returns the
			// page untouched.
			if (needThumb) {
				try {
					float scale = Math.min(maxWidth / (float) page.getWidth(),
							maxHeight / (float) page.getHeight());
					if (scale == 1f)
						return page;

					Bitmapper dstPage = page.scaleUniform(scale, null);

					// The source is released only when scaling produced a separate wrapper; if
					// scaling failed or reused the page, the page itself is returned.
					if (dstPage != null && !page.sharesBitmap(dstPage)) {
						recycleSafely(page);
					} else {
						dstPage = page;
					}

					dstPage.sampleSize = sampleSize;
					return dstPage;
				} catch (OutOfMemoryError e) {
					Log.i("Bitmapper", String.format(
							"too big thumb size(%d x %d) cause out of memory",
							maxWidth, maxHeight));
					return page;
				}
			}
			try {
				// The source is released only when the crop succeeded; a null crop returns the
				// uncropped page.
				Bitmapper cropped = page.cropTo(maxWidth, maxHeight);
				if (cropped != null) {
					recycleSafely(page);
					return cropped;
				}
				return page;
			} catch (OutOfMemoryError e) {
				Log.i("Bitmapper", String.format(
						"too big thumb size(%d x %d) cause out of memory",
						maxWidth, maxHeight));
				return page;
			}
		}

		Bitmapper bmp = null;
		try {
			Bitmap bitmap = null;
			// The single-pass loop lets break skip the fallbacks once the platform thumbnail is
			// found.
			do {
				// A null config counts as four bytes per pixel, so the cache is asked for
				// maxWidth*maxHeight*4 bytes before decoding.
				int bytes = Bitmapper.computeByteCount(maxWidth, maxHeight,
						null);
				if (!ThumbMemoryCache.hasRoom(bytes)) {
					ThumbMemoryCache.trimMemory(bytes);
				}
				bitmap = ThumbnailUtils.createVideoThumbnail(path,
						MediaStore.Images.Thumbnails.MINI_KIND);
				if (bitmap != null)
					break;
				if (options != null && options.mCancel)
					return null;
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();

				try {
					retriever.setDataSource(path);
					// An embedded picture is preferred; only when there is none is a frame
					// extracted.
					byte[] data = retriever.getEmbeddedPicture();

					if (data != null) {
						bitmap = BitmapFactory.decodeByteArray(data, 0,
								data.length);
					} else {
						bitmap = retriever.getFrameAtTime();
					}

				} catch (IllegalArgumentException e) {
					throw new DecodeException(path);
				} catch (Exception ex) {

				} catch (NoSuchMethodError e) {
					try {
						bitmap = retriever.getFrameAtTime();
					} catch (Exception | NoSuchMethodError e1) {

					}
				} finally {
					try {
						retriever.release();
					} catch (IOException e) {
					}
				}
			} while (false);
			if (options != null && options.mCancel)
				return null;
			if (bitmap == null) {
				throw new DecodeException(path);
			}
			// A zero dimension means no size limit, so the frame is returned unscaled.
			if (maxWidth == 0 || maxHeight == 0) {
				return wrap(bitmap);
			}
			// Without needThumb, the frame is center-cropped to the exact box; with it, it is only
			// ever shrunk, never enlarged, unlike the picture branch.
			if (!needThumb) {
				Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap,
						maxWidth, maxHeight);
				if (thumb != null) {
					recycleBitmap(bitmap);
					return wrap(thumb);
				} else
					return wrap(bitmap);
			} else {
				float scale = Math.min(
						maxWidth / (float) bitmap.getWidth(), maxHeight
								/ (float) bitmap.getHeight());
				if (scale < 1f) {
					Bitmapper source = wrap(bitmap);
					if (source != null) {
						bmp = source.scaleUniform(scale, null);
						if (bmp == null)
							return source;
						recycleSafely(source);
					} else
						return wrap(bitmap);
				} else
					return wrap(bitmap);
				return bmp;
			}
		} catch (OutOfMemoryError e) {
			Log.i("Bitmapper", String.format(
					"too big thumb size(%d x %d) cause out of memory",
					maxWidth, maxHeight));

			return bmp;
		}
	}

	/**
	 * Below API 11 it does a plain decode. Otherwise a bounds decode fills outWidth and outHeight
	 * so resetReusable can pick a fitting pooled bitmap, and an unused candidate is pooled again.
	 * An IllegalArgumentException from the decoder gives null.
	 */
	@TargetApi(11)
	private static Bitmapper decodeBytes(byte[] data, int start, int length) {
		Bitmapper ret = null;
		Bitmap bitmap = null;
		if (Build.VERSION.SDK_INT < 11)
			bitmap = BitmapFactory.decodeByteArray(data, start, length);
		else
			try {

				Options options = new Options();
				options.inSampleSize = 1;
				options.inMutable = true;
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, start, length, options);
				options.inJustDecodeBounds = false;
				resetReusable(options);
				bitmap = BitmapFactory.decodeByteArray(data, start, length,
						options);
				releaseInBitmap(options, bitmap);

			} catch (IllegalArgumentException e) {

			}
		if (bitmap != null) {
			ret = wrap(bitmap);
			ret.sampleSize = 1;
		}
		return ret;
	}

	public static Bitmapper fromBytes(byte[] data) {

		return fromBytesRange(data, 0, data.length);

	}

	public static Bitmapper fromBytesRange(byte[] decoded, int start, int length) {
		return decodeBytes(decoded, start, length);
	}

	/**
	 * Does nothing when a bitmap of this size is already pooled; otherwise it pools up to count
	 * new ARGB_8888 bitmaps, stopping at the first OutOfMemoryError. Below Honeycomb nothing is
	 * allocated.
	 */
	public static void preallocate(int maxWidth, int maxHeight, int count) {
		if (hasPooled(maxWidth, maxHeight))
			return;
		warmPool(maxWidth, maxHeight, count);
	}

	private static boolean hasPooled(int maxWidth, int maxHeight) {
		return obtainBitmap(maxWidth, maxHeight, false) != null;
	}

	private static void warmPool(int maxWidth, int maxHeight, int count) {

		if (AndroidVersion.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
			for (int i = 0; i < count; i++) {
				try {
					Bitmap bitmap = Bitmap.createBitmap(maxWidth, maxHeight,
							Config.ARGB_8888);
					recycleBitmap(bitmap);
				} catch (OutOfMemoryError e) {
					break;
				}

			}
		}
	}

	/**
	 * Null or already recycled bitmaps are ignored; others go to the pool, which recycles them
	 * only below API 11. Failures are reported, not thrown.
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		try {
			if (bitmap != null && !bitmap.isRecycled())
				Bitmapper.addToPool(bitmap);
		} catch (Exception e) {
			ErrorLogger.report(e);
		} catch (Error e) {
			ErrorLogger.report(e);
		}
	}

	/**
	 * Options must already carry outWidth and outHeight from a bounds decode, since the pool match
	 * is computed from them.
	 */
	public static void resetReusable(Options options) {
		clearForReuse(options);
	}

	/**
	 * Unlike resetReusable, this matches the given width and height exactly instead of the decoded
	 * bounds.
	 */
	public static void prepareReuse(Options options, int width, int height) {
		reuseSized(options, width, height);
	}

	/**
	 * The wrapper must be empty; if not, the problem is reported but the new bitmap still replaces
	 * the old one. Cache state is reset and byteSize recomputed.
	 */
	private void attachBitmap(Bitmap bitmap) {

		if (bitmapId != 0 || this.bitmap != null) {

			ErrorLogger
					.reportMessage(String
							.format("bitmaper to attachBitmap must be free, it's id is %d",
									bitmapId));
		}
		cacheEntry = null;
		tag = 0;
		managedByCache = false;

		this.bitmap = bitmap;
		byteSize = computeByteCount(bitmap.getWidth(), bitmap.getHeight(),
				bitmap.getConfig());
		attachedCount++;

	}

	/**
	 * Marks the decode mutable so results can be pooled and reused later, gives back any earlier
	 * candidate, then takes a fitting pooled bitmap out of the pool.
	 */
	@TargetApi(11)
	private static void clearForReuse(Options options) {
		if (options == null || Build.VERSION.SDK_INT < 11)
			return;
		options.inMutable = true;
		if (options.inBitmap != null) {
			recycleBitmap(options.inBitmap);
			options.inBitmap = null;
		}

		Bitmap reusable = Bitmapper.obtainReusable(options, true);

		if (reusable != null)
			options.inBitmap = reusable;

	}

	@TargetApi(11)
	private static void reuseSized(Options options, int width, int height) {
		if (options == null || Build.VERSION.SDK_INT < 11)
			return;
		options.inMutable = true;
		if (options.inBitmap != null) {
			recycleBitmap(options.inBitmap);
			options.inBitmap = null;
		}
		Bitmap reusable = null;

		reusable = obtainBitmap(width, height, true);

		if (reusable != null)
			options.inBitmap = reusable;
	}

	/**
	 * needCache must match managedByCache, or an exception describing the wrapper's state is
	 * thrown and nothing is pooled. Pooling and clearing the field happen under this wrapper's
	 * lock, so the draw methods, which take the same lock, cannot draw a bitmap already handed to
	 * the pool. Afterwards the wrapper is empty and can take a new bitmap.
	 */
	private void release(boolean needCache) throws Exception {

		if (!needCache) {
			if (managedByCache) {
				throw new Exception(
						String.format(
								"Memcached manmaged bitmaper must recycled by memcache,(id,fromCache,manageByCache,myBytes,tag,inMemCache):%d, %b, %b, %d, %d, %b",
								bitmapId, needCache, managedByCache, byteSize,
								tag, ThumbMemoryCache.getBitmap(tag) != null));
			}
		} else {

			if (!managedByCache) {
				throw new Exception(
						String.format(
								"Memcached manmaged bitmaper must not recycled by memcache,(id,fromCache,manageByCache,myBytes,tag,inMemCache):%d, %b, %b, %d, %d, %b",
								bitmapId, needCache, managedByCache, byteSize,
								tag, ThumbMemoryCache.getBitmap(tag) != null));
			}
		}

		synchronized (this) {
			if (bitmap == null || bitmap.isRecycled())
				return;
			addToPool(bitmap);
			bitmap = null;
		}

		if (byteSize > 1024 * 1024) {
			largeBitmapCount--;
		}
		cacheEntry = null;
		tag = 0;
		byteSize = 0;
		managedByCache = false;
		sampleSize = 0;

	}

	/**
	 * For caller-owned wrappers; any exception, including a cache-ownership mismatch, is reported
	 * instead of thrown.
	 */
	public static void recycleSafely(Bitmapper bitmap) {
		try {
			if (bitmap != null)
				bitmap.release(false);
		} catch (Exception e) {
			ErrorLogger.report(e);
		} catch (Error e) {
			ErrorLogger.report(e);
		}
	}

	/**
	 * For wrappers marked as cache-managed; failures are reported like recycleSafely's.
	 */
	public static void recycleManaged(Bitmapper bitmaper) {
		try {
			if (bitmaper != null)
				bitmaper.release(true);
		} catch (Exception e) {
			ErrorLogger.report(e);
		} catch (Error e) {
			ErrorLogger.report(e);
		}
	}

	/**
	 * Requires the same config and the sampled size rounded to nearest; e.g. outWidth 1001 with
	 * sample 2 gives 501. Before KitKat the sample size must be 1, and below Honeycomb nothing
	 * matches.
	 */
	private static boolean matchesReusable(Bitmap bitmap, Options options) {
		boolean matchable = false;

		if (bitmap != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				matchable = true;
			else
				matchable = options.inSampleSize == 1;

		} else
			matchable = false;

		if (!matchable)
			return false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			return false;

		int width = (int) (options.outWidth / (float) options.inSampleSize + 0.5);
		int height = (int) (options.outHeight / (float) options.inSampleSize + 0.5);
		if (bitmap != null && !bitmap.isRecycled()) {
			if (bitmap.getConfig() == options.inPreferredConfig
					&& width == bitmap.getWidth() && height == bitmap.getHeight()) {
				return true;
			}
		}
		return false;
	}

	public static boolean canReuse(Bitmap bitmap, Options options) {
		return matchesReusable(bitmap, options);
	}

	/**
	 * Full-size decode drawing reuse candidates from the static pool.
	 */
	public static Bitmapper fromFileSimple(String path) throws DecodeException {
		return fromFileWithPool(path, (Options) null, null);
	}

	public void setSampleSize(int size) {
		sampleSize = size;

	}

	/**
	 * May return dstBmp itself when its size already matches, so callers must not release both it
	 * and the result.
	 */
	public Bitmapper scale(float scaleX, float scaleY, Bitmapper dstBmp) {

		return scaledCopy(scaleX, scaleY, dstBmp);
	}

	public Bitmapper scaleUniform(float scale, Bitmapper dstBmp) {
		return scale(scale, scale, dstBmp);
	}

	public Bitmapper cropTo(int width, int height) {

		return centerCropTo(width, height);
	}

	/**
	 * Separate ratios per axis, so the aspect ratio is not kept.
	 */
	public Bitmapper scaleTo(int width, int height, Bitmapper dstBmp) {
		float scaleX = (width / (float) bitmap.getWidth());
		float scaleY = (height / (float) bitmap.getHeight());

		return scale(scaleX, scaleY, dstBmp);
	}

	/**
	 * The lock keeps a concurrent release from pooling the bitmap mid-draw; a released wrapper
	 * draws nothing.
	 */
	public void drawAt(Canvas canvas, float x, float y, Paint paint) {
		synchronized (this) {
			if (bitmap != null && !bitmap.isRecycled())
				canvas.drawBitmap(bitmap, x, y, paint);
		}

	}

	public void drawMatrix(Canvas canvas, Matrix matrix, Paint paint) {
		synchronized (this) {
			if (bitmap != null && !bitmap.isRecycled())
				canvas.drawBitmap(bitmap, matrix, paint);
		}

	}

	public void drawRegion(Canvas canvas, Rect src, Rect dst, Paint paint) {
		synchronized (this) {
			if (bitmap != null && !bitmap.isRecycled())
				canvas.drawBitmap(bitmap, src, dst, paint);
		}

	}

	/**
	 * Writes at quality 100 through BitmapUtil; a released wrapper writes nothing.
	 */
	public void saveToFile(String filename) {
		if (bitmap != null && !bitmap.isRecycled()) {
			BitmapUtil.saveBitmapAuto(bitmap, filename, 100);
		}
	}

	public void saveToFileQuality(String filename, int quality) {
		if (bitmap != null && !bitmap.isRecycled()) {
			BitmapUtil.saveBitmapAuto(bitmap, filename, quality);
		}
	}

	/**
	 * Both wrappers being empty also counts as sharing; decodeScaled uses this to tell whether
	 * scaling reused the page.
	 */
	public boolean sharesBitmap(Bitmapper other) {
		return other != null && getBitmap() == other.getBitmap();
	}

	public int getByteSize() {
		return byteSize;
	}

	public int getBitmapId() {
		return bitmapId;
	}

	public static Bitmapper fromMedia(Context context, boolean isPic,
			String path, int ref, int maxWidth, int maxHeight, boolean needThumb)
			throws DecodeException {
		return loadMedia(context, isPic, path, ref, maxWidth, maxHeight,
				needThumb);
	}

	public Bitmapper rotate(int degree) {
		return rotateCopy(degree);
	}

	/**
	 * Degree 0 returns null rather than a copy; 90 and 180 are handled, and any other value is
	 * treated as 270. The matrix rotates about the center, then shifts so the source's top-left
	 * corner lands at (height,0) for 90, (width,height) for 180 and (0,width) otherwise. E.g.
	 * 400x300 at 90 degrees yields 300x400.
	 */
	public Bitmapper rotateCopy(int degree) {
		Bitmapper ret = null;
		if (degree == 0)
			return ret;

		if (bitmap != null && !bitmap.isRecycled()) {
			Matrix m = new Matrix();
			m.setRotate(degree, getWidth() / 2f, getHeight() / 2f);
			float width, height;

			if (degree == 90) {
				width = getHeight();
				height = 0f;
			} else if (degree == 180) {
				width = getWidth();
				height = getHeight();
			} else {
				width = 0f;
				height = getWidth();
			}

			float[] t = new float[9];
			m.getValues(t);
			m.postTranslate(width - t[2], height - t[5]);

			int newWidth = 0, newHeight = 0;
			if (degree == 180) {
				newWidth = getWidth();
				newHeight = getHeight();
			} else {
				newWidth = getHeight();
				newHeight = getWidth();
			}
			try {
				// On OutOfMemoryError the cache is trimmed by this bitmap's size and creation
				// retried once; a second failure returns null.
				ret = Bitmapper.create(newWidth, newHeight, bitmap.getConfig());
			} catch (OutOfMemoryError e) {
				recycleSafely(ret);
				ret = null;
				ThumbMemoryCache.trimMemory(getByteSize());
				try {
					ret = Bitmapper.create(newWidth, newHeight,
							bitmap.getConfig());
				} catch (OutOfMemoryError e1) {
					recycleSafely(ret);
					ret = null;
					return ret;
				}

			}
			if (ret != null) {
				Canvas mCanvas = new Canvas(ret.getBitmap());
				mCanvas.setDrawFilter(drawFilter);
				Paint paint = new Paint();
				// create may return a pooled bitmap with old pixels, so it is cleared before
				// drawing.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				mCanvas.drawPaint(paint);
				drawMatrix(mCanvas, m, Bitmapper.paint);
			}

		}

		return ret;

	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * An empty wrapper counts as recycled.
	 */
	public boolean isRecycled() {
		synchronized (this) {
			boolean ret = true;
			try {
				ret = bitmap != null ? bitmap.isRecycled() : true;
			} catch (NullPointerException e) {

			}
			return ret;
		}

	}

	public int getWidth() {
		synchronized (this) {
			return bitmap == null ? 0 : bitmap.getWidth();
		}

	}

	public int getHeight() {
		synchronized (this) {
			return bitmap == null ? 0 : bitmap.getHeight();
		}

	}

	public void recycle() {
		// The wrapper lets go of its bitmap, which its caller keeps showing: nothing is pooled.
		synchronized (this) {
			if (!managedByCache)
				bitmap = null;
		}
		Bitmapper.recycleSafely(this);
	}

	/**
	 * Pool source assigned in the static initializer; decodeFileWithPool's parameter of the same
	 * name takes precedence inside that method.
	 */
	static BitmapPoolSource factory;
}
