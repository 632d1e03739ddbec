/*
 * An album over the cached wallpaper folder that also controls automatic wallpaper changes. Its
 * menu holds one WallpaperToggleMenuItem, and its label depends on whether auto change is on.
 * Clicking it opens WallpaperIntervalMenuClick's popup, whose entries come from createIntervalItem
 * and save the chosen interval through WallpaperIntervalSelectListener. intervalIcon and
 * intervalLabel each give 15, 30, 45 and 60 their own result and give any other value the stop
 * result.
 */
package com.sylavia.album.category;

import java.util.ArrayList;
import java.util.List;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.components.wallpaper.WallpaperSaver;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.StringIds;

public class ScreenWallpaperAlbum extends AlbumItem {

	public ScreenWallpaperAlbum() {
		super(AlbumCache.getInstance().getWallpaperFolder());
		enabled=false;
	}

	private ToolButton createWallpaperMenuItem() {
		int wallpaperLabel_ID ;
		// The label is chosen once, when the menu item is built, while the icon is worked out
		// again on each getIconRes call.
		if (WallpaperSaver.isAutoChangeEnabled(ActivityNavigator.getCurrentActivity())){
			wallpaperLabel_ID=StringIds.DisableAotoChangeWallpaper;
		}else{
			wallpaperLabel_ID=StringIds.AotoChangeWallpaper;
		}
		WallpaperIntervalMenuClick intervalMenuClicklistener=new WallpaperIntervalMenuClick(this);
		return new WallpaperToggleMenuItem(this,wallpaperLabel_ID, DrawableIds.timer,
				intervalMenuClicklistener);
	}

	/**
	 * The toggle item also uses this. For example, 30 gives min_30, while 0 or an unlisted value
	 * such as 20 gives min_0.
	 */
	final int intervalIcon(int interval){
		if (interval==15){
			return DrawableIds.min_15;
		}else if (interval==30){
			return DrawableIds.min_30;
		}else if (interval==45){
			return DrawableIds.min_45;
		}else if (interval==60){
			return DrawableIds.min_60;
		}else{
			return DrawableIds.min_0;
		}
	}
	
	private String intervalLabel(int interval){
		if (interval==15){
			return "15\u5206\u949f\u5207\u6362";
		}else if (interval==30){
			return "30\u5206\u949f\u5207\u6362";
		}else if (interval==45){
			return "45\u5206\u949f\u5207\u6362";
		}else if (interval==60){
			return "60\u5206\u949f\u5207\u6362";
		}else{
			return "\u505c\u6b62\u5207\u6362";
		}
	}
	
	final ToolButton createIntervalItem(int interval){
		return new ToolButton(intervalLabel(interval), intervalIcon(interval),new WallpaperIntervalSelectListener(this,interval));
	}
	
	public boolean isSortable() {
		return false;
	}

	@Override
	public boolean isVisibleInMode(int mode) {
		// The album is hidden in modes 4 and 6; other modes defer to the base class.
		if (mode==4 || mode==6){
			return false;
		}
		return super.isVisibleInMode(mode);
	}	

	public String getTitle() {
		return "\u58c1\u7eb8";
	}

	public String getKey() {
		return "\u6d4f\u89c8\u56fe\u7247\u65f6\u957f\u6309\u56fe\u7247\u53ef\u8bbe\u7f6e\u622a\u5c4f\u58c1\u7eb8";
	}

	public String getSourceUri() {
		return null;
	}

	public int getSortOrder() {
		return -0x724933;
	}

	public int getDepth() {
		return 0;
	}

	public int getPriority() {
		// The wallpaper icon is used only while getSourceInfo returns null; otherwise this returns
		// 0.
		return this.getSourceInfo() == null ? DrawableIds.wallpaper : 0;
	}

	public List getMenuItems() {
		List menus = new ArrayList(1);
		menus.add(createWallpaperMenuItem());
		return menus;
	}
}
