package com.sylavia.album.favorite;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class FavoritePhotosProvider implements ItemFactory {
    @Override
    public BrowserItem createItem(String path) {
        // The path is ignored; each call builds a fresh album that registers for event 41 again.
        return new FavoritePhotosAlbum();
    }

    @Override
    public String[] getSchemes() {
        return new String[] { "album://favorite_photos" };
    }
}
