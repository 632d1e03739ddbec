package com.android.gallery3d.ui.transition;

import com.android.gallery3d.app.BaseActivity;
import com.android.gallery3d.ui.pane.ContentPane;

/**
 * Stand-in: the renderer captured the leaving pane here as a FadeTexture. The plain view has no
 * texture to capture, so nothing is stored and the next screen starts without a fade.
 */
public class TransitionHelper {
	public static void apply(BaseActivity activity, ContentPane pane) {
	}
}
