/*
 * Receives the app the user picked in ShareAppChooser.
 */
package com.sylavia.android.views;

import com.sylavia.android.photo.AppInfo;

public interface ShareTargetCallback {
	public void onAppSelected(AppInfo app);
}
