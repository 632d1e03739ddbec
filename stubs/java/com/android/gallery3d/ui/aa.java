package com.android.gallery3d.ui;

/**
 * Stand-in for the renderer's one-time set-up before the first page; the plain view needs none.
 */
public class aa {
	public static void a() {
	}
}
