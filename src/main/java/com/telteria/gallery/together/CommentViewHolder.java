package com.telteria.gallery.together;

import android.view.View;
import android.widget.TextView;

/**
 * Caches the footer row under a share's comments together with the share's id.
 */
class CommentViewHolder {
    TextView text;
    View topLine;
    View bottomLine;
    View loading;
    long groupId;
}
