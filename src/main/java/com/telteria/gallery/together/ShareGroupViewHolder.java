/*
 * Caches the views of one share row: header texts and icons, an eight-slot image array and the
 * share id.
 */
package com.telteria.gallery.together;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.android.views.CircleImageView;

class ShareGroupViewHolder {
    CircleImageView face;
    TextView name;
    TextView status;
    TextView title;
    ImageView overflow;
    ImageView toggle;
    TextView alertCount;
    ImageView[] images = new ImageView[8];
    long groupId;
}
