package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemFactory;

public class CameraFolderProvider implements ItemFactory {

    @Override
    public BrowserItem createItem(String query) {
        // The query is ignored. Every request builds a new folder list.
        return new CameraFolderList();
    }

    @Override
    public String[] getSchemes() {
        return new String[] { "albums://camera_folder" };
    }

}
