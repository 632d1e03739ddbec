package com.sylavia.android.components.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylavia.android.app.AppSettings;
import com.sylavia.sdk.network.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fired by the alarm WallpaperSaver arms: sets the next picture of the wallpaper folder, in name
 * order, and remembers its index in the "current_wallpaper" setting.
 */
public class WallpaperChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String[] names = new File(WallpaperSaver.getDirectory()).list();
		if (names == null) {
			return;
		}
		List<String> pictures = new ArrayList<String>();
		for (String name : names) {
			if (FileUtils.isImageFile(name)) {
				pictures.add(name);
			}
		}
		if (pictures.isEmpty()) {
			return;
		}
		Collections.sort(pictures);
		int next = (AppSettings.getInstance().getCurrentWallpaper() + 1) % pictures.size();
		if (next < 0) {
			next = 0;
		}
		if (WallpaperSaver.setWallpaper(context, WallpaperSaver.getDirectory() + "/" + pictures.get(next))) {
			AppSettings.getInstance().setCurrentWallpaper(next);
		}
	}
}
