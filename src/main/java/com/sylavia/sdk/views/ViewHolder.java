/*
 * Caches the icon, title and check views of one menu row; MenuAdapter stores it as the row's tag.
 */
package com.sylavia.sdk.views;

import android.widget.ImageView;
import android.widget.TextView;

/* package */ class ViewHolder {
    ImageView icon;
    TextView title;
    ImageView checkBox;

    /* package */ ViewHolder() {
    }
}
