/*
 * Runnable that plays the cover reveal on the imageView2 child of the given view. It makes that
 * child visible, fades it out while shrinking it, and attaches a HideAnimationListener that
 * removes it once the animation finishes.
 */
package com.sylavia.a.a.a.album;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import com.telteria.resources.ViewIds;

class CoverAnimationRunner implements Runnable {

    final TimelineAlbumPage album;
    private final View view;
    
    CoverAnimationRunner(TimelineAlbumPage album,View view) {
        this.album = album;
        this.view = view;
    }

    @Override
    public void run() {
        View scoverView = view.findViewById(ViewIds.imageView2);
        scoverView.setVisibility(View.VISIBLE);
        
        // true makes the fade and the scale share one interpolator.
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation aAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Scales from full to half size about the child's centre, 0.5 of its own width and height.
        ScaleAnimation sAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animSet.addAnimation(aAnimation);
        animSet.addAnimation(sAnimation);
        aAnimation.setDuration(1000);
        // The scale ends at 500 ms while the fade runs on to 1000 ms.
        sAnimation.setDuration(500);				
        // Holds the faded, shrunken end state until the listener detaches the view.
        animSet.setFillAfter(true);
        animSet.setAnimationListener(new HideAnimationListener(this,scoverView));
        scoverView.startAnimation(animSet);		
    }
 
}
