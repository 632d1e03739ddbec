/*
 * Background job for NewestAlbum: it collects the newest items, replaces the wrapped item's
 * contents with them, sets state 2 and then calls onComplete.
 */
package com.sylavia.album.category;

import com.sylavia.album.browser.LoadCallback;

import java.util.List;

class NewestAlbumLoader implements Runnable {

    final NewestAlbum owner;

    private final LoadCallback request;

    NewestAlbumLoader(final NewestAlbum owner, final LoadCallback request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        final List results = owner.collectNewest();
        owner.item.clearItems();
        owner.item.addItemsLocked(results);
        owner.state = 2;
        request.onComplete();
    }

}
