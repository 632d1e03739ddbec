package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class YearListProvider implements ItemFactory {

    @Override
    public BrowserItem createItem(String query) {
        // The query is ignored. Each request creates a new year list.
        return new YearListAlbum();
    }

    @Override
    public String[] getSchemes() {
        return new String[] { "albums://years" };
    }
}
