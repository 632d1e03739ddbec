package com.sylavia.android.activity;

import android.view.View;

/**
 * A tap on the dimmed area outside the drawer closes the drawer.
 */
class DimClickListener implements View.OnClickListener {
    final BaseActivity activity;

    DimClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideDrawer(false);
    }
}
