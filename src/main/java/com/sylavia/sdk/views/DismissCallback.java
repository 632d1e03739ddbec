/*
 * Dismisses an open ExtraMenuPopup. It clears menu.dismisser first, so later backdrop taps, back
 * presses or item clicks skip a second dismissal. It then plays a 300 ms hide animation on the
 * content view, and AnimationEndListener detaches the container and backdrop when that animation
 * ends.
 */
package com.sylavia.sdk.views;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.sylavia.sdk.network.AnimationUtil;

/* package */ class DismissCallback implements ToggleListener {

    final ExtraMenuPopup menu;
    private final RelativeLayout container;
    private final View backdrop;

    /* package */ DismissCallback(ExtraMenuPopup menu, RelativeLayout container, View backdrop) {
        this.menu = menu;
        this.container = container;
        this.backdrop = backdrop;
    }

    public void onToggle(boolean abort) {
        menu.dismisser = null;
        Animation animation = AnimationUtil.createHideAnimation(300, null);
        animation.setAnimationListener(new AnimationEndListener(this, container, backdrop));
        menu.contentView.setAnimation(animation);
        menu.contentView.setVisibility(View.GONE);
    }

}
