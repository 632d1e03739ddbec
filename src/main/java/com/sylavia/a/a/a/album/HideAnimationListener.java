/*
 * Animation callback used by CoverAnimationRunner that removes the animated view from its parent
 * once the animation finishes, so the faded cover leaves the layout.
 */
package com.sylavia.a.a.a.album;

import android.view.View;
import android.view.animation.Animation;
import com.sylavia.sdk.animation.AnimationCallback;
import com.sylavia.sdk.network.ViewUtil;

class HideAnimationListener extends AnimationCallback {

    final CoverAnimationRunner runner;
    private final View view;
    
    HideAnimationListener(CoverAnimationRunner runner,View view) {
        this.runner = runner;
        this.view = view;
    }
    
    @Override
    public void onAnimationFinished(Animation animation) {
        ViewUtil.removeFromParent(view);
    }
}
