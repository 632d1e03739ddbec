/*
 * Holds four ImageView slots, all null until filled.
 */
package com.telteria.gallery.together;

import android.widget.ImageView;

class ImageHolder {
    ImageView[] photos = new ImageView[4];
}
