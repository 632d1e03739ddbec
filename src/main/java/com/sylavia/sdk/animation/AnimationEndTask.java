/*
 * Queued Runnable that holds an animation and its AnimationCallback and calls onAnimationFinished
 * when it runs.
 */
package com.sylavia.sdk.animation;

import android.view.animation.Animation;

class AnimationEndTask implements Runnable {
	final AnimationCallback owner;
	private final Animation animation;
	
	AnimationEndTask(AnimationCallback owner, Animation animation) {
		this.owner     = owner;
		this.animation = animation;
	}
	
	@Override
	public void run() {
		owner.onAnimationFinished(animation);
	}
	
}
