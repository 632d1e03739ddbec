/*
 * Creates a new RecycleBinAlbum for its single scheme, whatever the path; each call also registers
 * a new event handler through the album's constructor.
 */
package com.sylavia.album.category;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class RecycleAlbumFactory implements ItemFactory {

	@Override
	public BrowserItem createItem(String path) {
		return new RecycleBinAlbum();
	}

	@Override
	public String[] getSchemes() {
		return new String[] { "albums://recycle" };
	}

}
