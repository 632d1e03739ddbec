package com.sylavia.album.favorite;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class FavoriteVolumesProvider implements ItemFactory {
    @Override
    public BrowserItem createItem(String path) {
        return new FavoriteVolumesAlbum();
    }

    @Override
    public String[] getSchemes() {
        // Matches getPath; note the plural scheme, unlike the photo album's.
        return new String[] { "albums://favorite_volumes" };
    }
}
