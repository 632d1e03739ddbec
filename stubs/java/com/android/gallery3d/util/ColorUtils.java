package com.android.gallery3d.util;

import android.graphics.Color;

/**
 * Stand-in for the renderer's colour helpers: colours as {alpha, red, green, blue} in 0..1.
 */
public class ColorUtils {
	public static float[] toFloatArray(int color) {
		return new float[] { Color.alpha(color) / 255f, Color.red(color) / 255f,
				Color.green(color) / 255f, Color.blue(color) / 255f };
	}

	public static int toColor(float[] argb) {
		if (argb == null)
			return Color.BLACK;
		return Color.argb(Math.round(argb[0] * 255), Math.round(argb[1] * 255),
				Math.round(argb[2] * 255), Math.round(argb[3] * 255));
	}
}
