package com.sylavia.album.category;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class GifAlbumProvider implements ItemFactory {
    @Override
    public String[] getSchemes() {
        return new String[] { "album://gif", };
    }

    @Override
    public BrowserItem createItem(final String scheme) {
        return new GifAlbum();
    }
}
