/*
 * Static image helpers around Android's bitmap APIs. They decode bounds only and check them, pick
 * a power-of-two sample size from a byte budget, and choose a pixel format from heap size and
 * extension. They also map EXIF rotation, save in a format picked from the file name, and grab a
 * GIF's first frame. The only shared state is preferLowMemory, read by preferredConfig.
 */
package com.sylavia.sdk.network;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ExifInterface;
import android.os.ConditionVariable;

import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.gif2.GifDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {
	private static boolean preferLowMemory = true;
	

	public static int exifRotation(int orientation) {
		int angle = 0;
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			angle = 90;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			angle = 180;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			angle = 270;
		}
		return angle;
	}
	
	public static int calcSampleSize(Options options, int maxBitmapSize) {
		// Bytes are pixels times 4 for ARGB_8888, else 2. Returns 2 when a quarter fits and 4 when
		// a sixteenth fits. E.g. 1000x1000 ARGB_8888 is 4,000,000 bytes, and a budget of 2,000,000
		// gives 2.
		int size = options.outWidth * options.outHeight;
		size <<= (options.inPreferredConfig == Config.ARGB_8888) ? 2 : 1;
		
		if (size < maxBitmapSize) {
			return 1;
		}
		
		if ((size >> 2) <= maxBitmapSize) {
			return 2;
		}
		
		if ((size >> 4) <= maxBitmapSize) {
			return 4;
		}
		
		return 8;
	}
	
	public static void checkImageBounds(String imagePath, Options options) throws DecodeException {
		// Throws only when a dimension is -1 and no MIME type was read.
		if (options.outHeight == -1 || options.outWidth == -1) {
			if (options.outMimeType == null) {
				throw new DecodeException(imagePath);
			}
		}
	}

	/**
	 * @param preferLowMemory
	 */
	public static void setPreferLowMemory(boolean preferLowMemory) {
		BitmapUtil.preferLowMemory = preferLowMemory;
	}
	
	/**
	 * 根据扩展名选择 PNG 或 JPEG 格式保存图片
	 */
	public static boolean saveBitmapAuto(Bitmap bmp, String imagePath, int quality) {
		FileUtils.ensureParentDir(imagePath);

		int dotIndex = imagePath.lastIndexOf('.');
		String postfix = null;
		// A case-insensitive ".png" selects PNG, e.g. "a/b.PNG"; "a/b.webp" or "a/b" save as JPEG.
		if (dotIndex != -1) {
			postfix = imagePath.substring(dotIndex);
		}
		
		CompressFormat format = (postfix != null && postfix.equalsIgnoreCase(".png")) 
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		
		return saveBitmapTo(bmp, imagePath, format, quality);
	}
	
	public static boolean saveBitmapTo(Bitmap bmp, String imagePath, CompressFormat format, int quality) {
		boolean success = true;
		File file = new File(imagePath);
		// The path must contain '/', or substring(0, -1) throws; an existing file is deleted and
		// recreated, and an IOException gives false.
		String fileDir = imagePath.substring(0, imagePath.lastIndexOf('/'));

		File parentDir = new File(fileDir);
		if (parentDir.exists() || parentDir.mkdirs()) {
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream output = null;
			try {
				file.createNewFile();
				output = new FileOutputStream(file);
				bmp.compress(format, quality, output);
				output.flush();
			} catch (IOException e) {
				success = false;
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {

					}
				}
			}
		} else {
			success = false;
		}

		return success;
	}

	public static int[] decodeBounds(String imagePath) throws DecodeException {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		checkImageBounds(imagePath, options);
		return new int[] { options.outWidth, options.outHeight };
	}

	public static Config preferredConfig(String imagePath) {
		// Low-memory mode needs the flag and a max heap under 128 MiB; then PNG paths keep
		// ARGB_8888 and others get RGB_565, e.g. "a.jpg" on a 64 MiB heap.
		boolean lowMemoryMode = preferLowMemory && Runtime.getRuntime().maxMemory() < 128 * 1024 * 1024;
		return lowMemoryMode ? (imagePath.toLowerCase().endsWith(".png") ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565)
				: Bitmap.Config.ARGB_8888;
	}
	
	/**
	 * GIF图片解码，这里只支持解码GIF图片的第一帧。
	 * @param path GIF图片路径
	 */
	public static Bitmap decodeGifFrame(String path) {
		
        final GifDrawable gifDrawable = new GifDrawable(path, null);
		final ConditionVariable condition = new ConditionVariable();
		FrameCallback fc = new FrameCallback(condition);
		// Closing before installing the callback makes block wait until FrameCallback, which holds
		// the condition, opens it; the bitmap is read only after that.
		condition.close();
		gifDrawable.setFrameCallback(fc);
		condition.block();
		Bitmap bm = (Bitmap) gifDrawable.getBitmap();
		
		return bm;
	}

}
