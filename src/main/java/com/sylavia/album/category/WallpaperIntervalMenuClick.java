/*
 * Shows a popup at the clicked view with five interval choices, 15, 30, 45, 60 and 0, each built
 * by the album's createIntervalItem.
 */
package com.sylavia.album.category;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.views.ExtraMenuPopup;

class WallpaperIntervalMenuClick implements View.OnClickListener {
	final ScreenWallpaperAlbum owner;

	WallpaperIntervalMenuClick(ScreenWallpaperAlbum owner) {
		this.owner = owner;
	}

	public void onClick(View anchor) {
		List menuItems=new ArrayList();
		menuItems.add(owner.createIntervalItem(15));
		menuItems.add(owner.createIntervalItem(30));
		menuItems.add(owner.createIntervalItem(45));
		menuItems.add(owner.createIntervalItem(60));
		menuItems.add(owner.createIntervalItem(0));
		
		// The popup is attached to the activity's overlay view, and 200 dp is converted to pixels
		// before it is passed along with the anchor.
		new ExtraMenuPopup(menuItems,ThemeColors.selectionOverlayColor)
		.show(ActivityNavigator.getOverlayView(), anchor, 
				DisplayUtil.dipToPx(200.0F), 0, 0);
	}
}
