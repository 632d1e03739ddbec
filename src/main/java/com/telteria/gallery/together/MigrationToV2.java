package com.telteria.gallery.together;

import android.view.View;
import android.widget.TextView;

import com.sylavia.android.views.CircleImageView;

/**
 * Plain field holder with no methods: one row's views plus its position and id.
 */
class MigrationToV2 {
    TextView timeText;
    TextView contentText;
    int position;
    View root;
    View divider;
    CircleImageView avatar;
    TextView nameText;
    long id;
}
