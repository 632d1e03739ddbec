package com.telteria.gallery.together;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.android.views.CircleImageView;

class MigrationToV3 {
    CircleImageView avatar;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    ImageView iconView;
    ImageView shareIcon;
    TextView countText;
    /**
     * Fixed at eight image slots, so valid indexes are 0 to 7.
     */
    ImageView[] photos = new ImageView[8];
    long groupId;
}
