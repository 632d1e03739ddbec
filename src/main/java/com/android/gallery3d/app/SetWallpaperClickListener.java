/*
 * Click handler for setting the wallpaper from the current item's full cached file. If the file
 * exists, it shows a non-cancelable progress dialog and gives SetWallpaperTask to the task
 * executor, and that task dismisses the dialog. If the file is missing, it shows a message instead
 * and starts no task.
 */
package com.android.gallery3d.app;

import android.app.ProgressDialog;
import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.network.TaskExecutor;

import java.io.File;

class SetWallpaperClickListener implements View.OnClickListener {
    final PhotoPageController outer;

    SetWallpaperClickListener(PhotoPageController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
    	String src = PhotoUtil.getFullCachePath(outer.getCurrentItem());
    	if (new File(src).exists()) {
    		ProgressDialog dialog = new ProgressDialog(outer.activity);
    		dialog.setTitle("正在设置壁纸...");
    		dialog.setCancelable(false);
    		dialog.show();
			TaskExecutor.execute(new SetWallpaperTask(this, src, dialog));
    	} else {
    		MediaUtils.showMessage("暂时不能设为壁纸");
    	}
    }
}
