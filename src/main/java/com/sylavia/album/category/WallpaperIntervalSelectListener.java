/*
 * Saves the chosen interval to both WallpaperSaver and AppSettings; WallpaperToggleMenuItem reads
 * the AppSettings value to pick its icon.
 */
package com.sylavia.album.category;

import android.view.View;

import com.sylavia.android.app.AppSettings;
import com.sylavia.android.components.wallpaper.WallpaperSaver;
import com.sylavia.android.photo.ActivityNavigator;

class WallpaperIntervalSelectListener implements View.OnClickListener {
	final ScreenWallpaperAlbum owner;
	private final int interval;

	WallpaperIntervalSelectListener(ScreenWallpaperAlbum owner,int interval) {
		this.owner = owner;
		this.interval=interval;
	}

	public void onClick(View v) {
		// Both stores receive the same value, including 0 from the stop entry.
		WallpaperSaver.setChangeInterval(ActivityNavigator.getCurrentActivity(), this.interval);
		AppSettings.getInstance().setChangeWallpaperTime(interval);
		// After saving, the attached host redraws, so the toggle icon shows the new interval.
		if (this.owner.host!=null){
			this.owner.host.invalidate();
		}
	}

}
