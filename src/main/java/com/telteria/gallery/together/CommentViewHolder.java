package com.telteria.gallery.together;

import android.view.View;
import android.widget.TextView;

/**
 * Caches one comment row's views together with the id of the comment shown.
 */
class CommentViewHolder {
    TextView text;
    View divider;
    View indicator;
    View root;
    long commentId;
}
