/*
 * Animation listener that, on end, posts a task to the application handler, so subclasses handle
 * completion in onAnimationFinished as a separately queued task.
 */
package com.sylavia.sdk.animation;

import android.view.animation.Animation;

import com.sylavia.sdk.network.AppContext;

public abstract class AnimationCallback implements Animation.AnimationListener {

	public abstract void onAnimationFinished(Animation animation);
	
	@Override
	public void onAnimationEnd(Animation animation) {
		AppContext.getHandler().post(new AnimationEndTask(this, animation));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
