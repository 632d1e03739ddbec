/*
 * Creates a new BadPhotoAlbum for its single scheme and ignores the path it is given.
 */
package com.sylavia.album.category;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class BadPhotoAlbumFactory implements ItemFactory {
	@Override
	public BrowserItem createItem(String path) {
		return new BadPhotoAlbum();
	}

	@Override
	public String[] getSchemes() {
		return new String[] { "album://bad" };
	}
}
