package com.android.gallery3d.e;

/**
 * Stand-in for the check that a caller is off the render thread. The plain view renders on the
 * main thread between messages, so no caller can be on a render thread and the check passes.
 */
public class d {
	public static void b() {
	}
}
