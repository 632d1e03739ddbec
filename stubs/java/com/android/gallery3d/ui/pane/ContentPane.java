package com.android.gallery3d.ui.pane;

import com.android.gallery3d.anim.TransitionEffect;

/**
 * Stand-in for the GL content pane: it only carries the background colour to the root view;
 * there is no renderer to run a transition on.
 */
public class ContentPane {
	private float[] backgroundColor;

	public void startTransition(TransitionEffect effect) {
	}

	public void setBackgroundColor(float[] color) {
		this.backgroundColor = color;
	}

	public float[] getBackgroundColor() {
		return backgroundColor;
	}
}
