/*
 * Runs when the menu's hide animation ends. It calls cancel on the menu's back-press handle and
 * clears it, then detaches the menu container and the full-screen backdrop from their parents.
 * DismissCallback creates it with the same container and backdrop that show added.
 */
package com.sylavia.sdk.views;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.sylavia.sdk.animation.AnimationCallback;
import com.sylavia.sdk.network.ViewUtil;

/* package */ class AnimationEndListener extends AnimationCallback {
    final DismissCallback outer;
    private final RelativeLayout container;
    private final View backdrop;

    /* package */ AnimationEndListener(DismissCallback outer, RelativeLayout container, View backdrop) {
        this.outer = outer;
        this.container = container;
        this.backdrop = backdrop;
    }

    @Override
    public void onAnimationFinished(Animation animation) {
        if(outer.menu.backPressHandle != null) {
            outer.menu.backPressHandle.cancel();
            outer.menu.backPressHandle = null;
        }

        ViewUtil.removeFromParent(container);
        ViewUtil.removeFromParent(backdrop);
    }

}
