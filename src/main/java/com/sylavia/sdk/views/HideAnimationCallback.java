package com.sylavia.sdk.views;

import android.view.View;
import android.view.animation.Animation;

import com.sylavia.sdk.animation.AnimationCallback;

/**
 * When the bar has slid away, it is removed with its menu, as hideMenu(false) does, unless it was
 * shown again meanwhile.
 */
class HideAnimationCallback extends AnimationCallback {
	final ToolMenuView owner;

	HideAnimationCallback(ToolMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationFinished(Animation animation) {
		if (owner.getVisibility() != View.VISIBLE) {
			owner.hideMenu(false);
		}
	}
}
