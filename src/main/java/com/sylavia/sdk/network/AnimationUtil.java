package com.sylavia.sdk.network;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

/**
 * Slide and fade animations for panels, popups and drawers. A direction is the way the view
 * moves: 1 up, 2 down, 3 left, 4 right. So a panel shown with 1 rises from the bottom and one
 * hidden with 1 leaves through the top.
 */
public final class AnimationUtil {

	private static final float[][] MOVES = { { 0, -1 }, { 0, 1 }, { -1, 0 }, { 1, 0 } };

	/**
	 * Slides the view in from its own size away, against the direction of motion.
	 */
	public static Animation showAnimation(int direction, int duration, AnimationListener listener) {
		float[] move = MOVES[direction - 1];
		return prepare(new TranslateAnimation(Animation.RELATIVE_TO_SELF, -move[0],
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -move[1],
				Animation.RELATIVE_TO_SELF, 0), duration, listener);
	}

	/**
	 * Slides the view out by its own size in the direction of motion.
	 */
	public static Animation hideAnimation(int direction, int duration, AnimationListener listener) {
		float[] move = MOVES[direction - 1];
		return prepare(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, move[0], Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, move[1]), duration, listener);
	}

	public static Animation createShowAnimation(int direction, int duration, AnimationListener listener) {
		return showAnimation(direction, duration, listener);
	}

	public static Animation createIn(int direction, int duration, AnimationListener listener) {
		return showAnimation(direction, duration, listener);
	}

	public static Animation createSlideAnimation(int direction, int duration, AnimationListener listener) {
		return showAnimation(direction, duration, listener);
	}

	public static Animation createOut(int direction, int duration, AnimationListener listener) {
		return hideAnimation(direction, duration, listener);
	}

	public static Animation createSlideOutAnimation(int direction, int duration, AnimationListener listener) {
		return hideAnimation(direction, duration, listener);
	}

	public static Animation createFadeAnimation(int duration, AnimationListener listener) {
		return prepare(new AlphaAnimation(0f, 1f), duration, listener);
	}

	public static Animation createFadeOutAnimation(int duration, AnimationListener listener) {
		return prepare(new AlphaAnimation(1f, 0f), duration, listener);
	}

	public static Animation createHideAnimation(int duration, AnimationListener listener) {
		return createFadeOutAnimation(duration, listener);
	}

	private static Animation prepare(Animation animation, int duration, AnimationListener listener) {
		animation.setDuration(duration);
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		return animation;
	}
}
