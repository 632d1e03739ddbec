package com.sylavia.android.activity;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The container BaseActivity shows a drawer in; leftSide tells a left drawer from a bottom one.
 */
class SideMenuLayout extends RelativeLayout {
    final BaseActivity activity;
    boolean leftSide = true;

    SideMenuLayout(Context context, BaseActivity activity) {
        super(context);
        this.activity = activity;
    }
}
