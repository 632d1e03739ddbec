/*
 * Creates a new VideoAlbum for its single scheme; the path argument is not used.
 */
package com.sylavia.album.category;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class VideoAlbumFactory implements ItemFactory {

	@Override
	public BrowserItem createItem(String path) {
		return new VideoAlbum();
	}

	@Override
	public String[] getSchemes() {
		return new String[] { "album://video" };
	}

}
