package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class TimelineProvider implements ItemFactory {

    @Override
    public BrowserItem createItem(String path) {
        // The path is ignored. Every request gets a new timeline page.
        return new TimelineAlbumPage();
    }

    @Override
    public String[] getSchemes() {
        return new String[]{"album://timeline"};
    }

}
