/*
 * Creates a new ScreenWallpaperAlbum, bound to the cached wallpaper folder, for its single scheme,
 * whatever the path.
 */
package com.sylavia.album.category;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class ScreenWallpaperAlbumFactory implements ItemFactory {

	@Override
	public BrowserItem createItem(String path) {
		return new ScreenWallpaperAlbum();
	}

	@Override
	public String[] getSchemes() {
		return new String[] { "album://screen_wallpaper" };
	}

}
