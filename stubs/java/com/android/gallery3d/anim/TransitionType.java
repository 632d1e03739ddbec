package com.android.gallery3d.anim;

/**
 * Stand-in for the renderer's screen transitions; the plain view has none.
 */
public enum TransitionType {
	None
}
