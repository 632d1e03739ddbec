/*
 * Runnable that calls the timeline page's loadThumbnail when run.
 */
package com.sylavia.a.a.a.album;

class RefreshRunner implements Runnable {
    final TimelineAlbumPage album;

    RefreshRunner(TimelineAlbumPage album) {
        this.album = album;
    }

    @Override
    public void run() {
        this.album.loadThumbnail();
    }
}
