/*
 * Background job that builds MoreAlbums' children, a new instance of each of six special albums in
 * a fixed order, and publishes them to the owner before signalling completion.
 */
package com.sylavia.album.category;

import com.sylavia.album.browser.LoadCallback;

import java.util.ArrayList;
import java.util.List;

class MoreAlbumsLoader implements Runnable {

    final MoreAlbums owner;

    private final LoadCallback request;

    MoreAlbumsLoader(final MoreAlbums owner, final LoadCallback request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        final List items = new ArrayList();
        items.add( new NewestAlbum());
        items.add(new VideoAlbum());
        items.add(new ScreenWallpaperAlbum());
        items.add(new GifAlbum());
        items.add(new BadPhotoAlbum());
        items.add(new RecycleBinAlbum());
        // State is set to 2 before albums is assigned, and onComplete runs last, so the callback
        // sees both.
        owner.state = 2;
        owner.albums = items;
        request.onComplete();
    }

}
