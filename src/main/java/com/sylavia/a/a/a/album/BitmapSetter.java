/*
 * Runnable that, when run, puts the Bitmapper's bitmap into the timeline page's header image view;
 * the bitmap is read at run time, not at construction.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.sdk.bitmap.Bitmapper;

class BitmapSetter implements Runnable {

    final TimelineAlbumPage album;
    private final Bitmapper bitmap;
    
    BitmapSetter(TimelineAlbumPage album,Bitmapper bitmap) {
        this.album = album;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        album.headerImage.setImageBitmap(this.bitmap.getBitmap());
    }

}
