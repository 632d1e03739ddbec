package com.sylavia.album.category;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class MoreAlbumsProvider implements ItemFactory {
    @Override
    public String[] getSchemes() {
        return new String[] { "albums://more", };
    }

    @Override
    public BrowserItem createItem(final String scheme) {
        return new MoreAlbums();
    }
}
