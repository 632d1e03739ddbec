package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class CameraProvider implements ItemFactory {

    @Override
    public BrowserItem createItem(String query) {
        // The query is ignored. Every request builds a new camera list.
        return new CameraAlbumList();
    }

    @Override
    public String[] getSchemes() {
        return new String[] { "albums://camera" };
    }

}
