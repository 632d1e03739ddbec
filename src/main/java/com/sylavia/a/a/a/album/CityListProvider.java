package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

/**
 * Maps the single city-list scheme to its page.
 */
public class CityListProvider implements ItemFactory {

	@Override
	public BrowserItem createItem(String scheme) {
		return new CityListAlbum();
	}

	@Override
	public String[] getSchemes() {
		return new String[]{"albums://citys"};
	}

}
