package com.sylavia.android.activity;

import android.view.View;
import android.view.animation.Animation;

import com.sylavia.sdk.animation.AnimationCallback;

/**
 * Empties the drawer once it has slid out, unless it was opened again meanwhile.
 */
class DrawerCloseAnimationListener extends AnimationCallback {
    final BaseActivity activity;

    DrawerCloseAnimationListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationFinished(Animation animation) {
        if (activity.drawerLayout != null && activity.drawerLayout.getVisibility() != View.VISIBLE) {
            activity.drawerLayout.removeAllViews();
        }
    }
}
