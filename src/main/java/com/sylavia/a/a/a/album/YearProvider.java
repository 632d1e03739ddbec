package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class YearProvider implements ItemFactory {
    @Override
    public BrowserItem createItem(String path) {
        // Returns null for every path. Year items come from YearListLoader.
        return null;
    }

    @Override
    public String[] getSchemes() {
        return new String[]{"albums://year"};
    }

}
