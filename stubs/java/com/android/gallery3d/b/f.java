package com.android.gallery3d.b;

/**
 * Stand-in for the renderer switch told on resume whether any page is on the stack; the plain
 * view has no renderer to switch.
 */
public class f {
	public static void a(boolean hasPages) {
	}
}
