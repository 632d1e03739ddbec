package com.sylavia.sdk.views;

import android.view.animation.Animation;

import com.sylavia.sdk.animation.AnimationCallback;

/**
 * The overflow menu needs nothing more once it has slid in.
 */
class ShowAnimationCallback extends AnimationCallback {
	final ToolMenuView owner;

	ShowAnimationCallback(ToolMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationFinished(Animation animation) {
	}
}
