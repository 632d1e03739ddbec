package com.sylavia.android.camera;

/**
 * Whether the app has just asked the system camera to start.
 */
public final class CameraState {
	private static volatile boolean cameraLaunching = false;

	public static void setCameraLaunching(boolean launching) {
		cameraLaunching = launching;
	}
}
