package com.android.gallery3d.ui.transition;

/**
 * Stand-in for the renderer's captured screen texture; the plain view captures none.
 */
public class FadeTexture {
}
