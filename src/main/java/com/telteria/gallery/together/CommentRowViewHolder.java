/*
 * Caches the views of one comment row, with its list position and the id of the share it belongs
 * to.
 */
package com.telteria.gallery.together;

import android.view.View;
import android.widget.TextView;

import com.sylavia.android.views.CircleImageView;

class CommentRowViewHolder {
    TextView time;
    TextView comment;
    int position;
    View topLine;
    View bottomLine;
    CircleImageView face;
    TextView name;
    long groupId;
}
