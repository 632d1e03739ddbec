/*
 * Copies the cached source file into a download folder under the root directory from FileUtils.
 * The new name is img_ plus the current time in milliseconds and .jpg, so saves made in different
 * milliseconds get different names. It then reports the destination path and dismisses the dialog
 * the click handler opened.
 */
package com.android.gallery3d.app;

import android.app.ProgressDialog;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.FileUtils;

class SaveImageTask implements Runnable {

    final SaveImageClickListener owner;
	private final String sourcePath;
	private final ProgressDialog progressDialog;

	SaveImageTask(SaveImageClickListener outer, String src, ProgressDialog dialog) {
    	this.owner = outer;
    	this.sourcePath = src;
    	this.progressDialog = dialog;
    }
    
	@Override
	public void run() {
		String name = "img_" + System.currentTimeMillis() + ".jpg";
		String destPath = FileUtils.getRootDir() + "/相语/download/"
				+ name;
		FileUtils.ensureParentDir(destPath);
		FileUtils.copyFileTo(sourcePath, destPath);
		MediaUtils.showMessage("已保存到" + destPath);
		progressDialog.dismiss();
	}

}
