package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class AlbumPageFactory implements ItemFactory {

	@Override
	public BrowserItem createItem(String uri) {
		return new AlbumPage();
	}

	@Override
	public String[] getSchemes() {
		String[] strs=new String[]{"albums://photos"};
		return strs;
	}

}
