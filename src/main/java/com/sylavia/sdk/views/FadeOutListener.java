package com.sylavia.sdk.views;

import android.view.animation.Animation;

import com.sylavia.sdk.animation.AnimationCallback;
import com.sylavia.sdk.network.ViewUtil;

/**
 * After the overflow menu has faded out, it and its overlay leave the parent, so the overlay no
 * longer takes taps; showMenu adds both again. Nothing happens if the menu was reopened meanwhile.
 */
class FadeOutListener extends AnimationCallback {
	final ToolMenuView owner;

	FadeOutListener(ToolMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationFinished(Animation animation) {
		if (!owner.menuShowing) {
			ViewUtil.removeFromParent(owner.overlay);
			ViewUtil.removeFromParent(owner.menuView);
		}
	}
}
