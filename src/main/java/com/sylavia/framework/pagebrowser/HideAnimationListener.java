/*
 * Removes a popup view from its parent once its hide animation finishes, so the view stays visible
 * while hidePopupView animates it out.
 */
package com.sylavia.framework.pagebrowser;

import android.view.View;
import android.view.animation.Animation;

import com.sylavia.sdk.animation.AnimationCallback;
import com.sylavia.sdk.network.ViewUtil;

class HideAnimationListener extends AnimationCallback
{
    final BasePageBrowser owner;
    
    private final View view;
    
    HideAnimationListener(BasePageBrowser h, View view)
    {
        super();
        this.owner = h;
        this.view = view;
    }
    
    @Override
    public void onAnimationFinished(Animation animation)
    {
        ViewUtil.removeFromParent(view);
    }
}
