package com.sylavia.album.category;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class NewestAlbumProvider implements ItemFactory {
    @Override
    public String[] getSchemes() {
        return new String[] { "album://newest", };
    }

    @Override
    public BrowserItem createItem(final String scheme) {
        return new NewestAlbum();
    }
}
