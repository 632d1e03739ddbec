/*
 * Runnable that SetWallpaperClickListener hands to the task executor. It sets the wallpaper from
 * the cached source file through the controller's activity, reached via owner, reports success,
 * then dismisses the progress dialog that the listener opened.
 */
package com.android.gallery3d.app;

import android.app.ProgressDialog;

import com.sylavia.android.components.wallpaper.WallpaperSaver;
import com.sylavia.android.photo.MediaUtils;

class SetWallpaperTask implements Runnable {

    final SetWallpaperClickListener owner;
	private final String sourcePath;
	private final ProgressDialog progressDialog;

	SetWallpaperTask(SetWallpaperClickListener outer, String src, ProgressDialog dialog) {
    	this.owner = outer;
    	this.sourcePath = src;
    	this.progressDialog = dialog;
    }

    @Override
	public void run() {
    	WallpaperSaver.setWallpaper(owner.outer.activity, sourcePath);
		MediaUtils.showMessage("壁纸已设置");
		progressDialog.dismiss();
	}

}
