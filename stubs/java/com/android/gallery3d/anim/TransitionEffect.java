package com.android.gallery3d.anim;

import com.android.gallery3d.ui.transition.FadeTexture;

/**
 * Stand-in for a renderer transition: it only records what it was made from.
 */
public class TransitionEffect {
	final TransitionType type;
	final FadeTexture texture;

	public TransitionEffect(TransitionType type, FadeTexture texture) {
		this.type = type;
		this.texture = texture;
	}
}
