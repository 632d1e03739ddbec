package com.android.gallery3d.app;

import android.content.Intent;

/**
 * An activity result kept for the screen that asked for it.
 */
public class ActivityResult {
	public int requestCode;
	public int resultCode;
	public Intent data;
}
