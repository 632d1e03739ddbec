package com.sylavia.android.components.wallpaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.FileUtils;
import com.telteria.resources.StringIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The wallpaper folder, saving into it, setting a file as wallpaper and the timed change, which an
 * alarm delivers to WallpaperChangeReceiver every interval minutes.
 */
public final class WallpaperSaver {

	/**
	 * The wallpaper folder: the storage root, a slash, then the localized folder name.
	 */
	public static String getDirectory() {
		return FileUtils.rootDir + "/" + ActivityNavigator.getStringById(StringIds.WallpaperFolder);
	}

	public static String getFolderPath() {
		return getDirectory();
	}

	/**
	 * Saves the bitmap into the wallpaper folder under the source file's name, as a JPEG. An
	 * existing file of that name is kept and the new one gets a numbered name.
	 */
	public static void save(String sourcePath, Bitmap bitmap) throws IOException {
		String name = new File(sourcePath).getName();
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		String path = getDirectory() + "/" + name + ".jpg";
		if (new File(path).exists()) {
			path = FileUtils.uniqueName(path);
		}
		if (!BitmapUtil.saveBitmapAuto(bitmap, path, 100)) {
			throw new IOException("cannot save " + path);
		}
	}

	/**
	 * Hands the file to the system as the new wallpaper. Returns false when that fails.
	 */
	public static boolean setWallpaper(Context context, String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			WallpaperManager.getInstance(context).setStream(in);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Arms the repeating alarm; the first change comes one interval from now.
	 */
	public static void schedule(Context context, int minutes) {
		long interval = minutes * 60000L;
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval,
				changeIntent(context, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * 0 stops the timed change; any other value is the interval in minutes.
	 */
	public static void setChangeInterval(Context context, int minutes) {
		if (minutes == 0) {
			PendingIntent pi = changeIntent(context, PendingIntent.FLAG_NO_CREATE);
			if (pi != null) {
				((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
				pi.cancel();
			}
		} else {
			schedule(context, minutes);
		}
	}

	public static boolean isAutoChangeEnabled(Context context) {
		return changeIntent(context, PendingIntent.FLAG_NO_CREATE) != null;
	}

	private static PendingIntent changeIntent(Context context, int flags) {
		Intent intent = new Intent(context, WallpaperChangeReceiver.class);
		return PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_IMMUTABLE);
	}
}
