/*
 * A menu button whose icon follows the wallpaper auto-change setting. While auto change is on, it
 * shows the album's icon for the interval saved in AppSettings; otherwise it shows min_0. The
 * label and click listener are fixed at construction.
 */
package com.sylavia.album.category;

import android.view.View;

import com.sylavia.android.app.AppSettings;
import com.sylavia.android.components.wallpaper.WallpaperSaver;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;

class WallpaperToggleMenuItem extends ToolButton {
	final ScreenWallpaperAlbum owner;

	WallpaperToggleMenuItem(ScreenWallpaperAlbum owner,int labelRes, int iconRes, View.OnClickListener clickListener) {
		super(labelRes, iconRes, clickListener);
		this.owner=owner;
	}

	@Override
	public int getIconRes() {
		if (WallpaperSaver.isAutoChangeEnabled(ActivityNavigator.getCurrentActivity())){
			int interval=AppSettings.getInstance().getChangeWallpaperTime();
			return owner.intervalIcon(interval);
		}else{
			return DrawableIds.min_0;
		}	
	}
	
}
