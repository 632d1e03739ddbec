/*
 * Finishes a capture of the photo in photoItem by taking the resulting bitmap and acting on it
 * according to the action chosen at construction. It can save the bitmap and set it as the
 * wallpaper, only save it, or write it to a screenshot file and post a ShareRunnable to the main
 * thread. The progress dialog passed in is retitled for each step and dismissed once the work
 * ends, and a toast reports success or failure.
 */
package com.sylavia.android.photo;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.android.gallery3d.app.BaseActivity;
import com.sylavia.android.components.wallpaper.WallpaperSaver;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

class WallpaperResultCallback implements com.android.gallery3d.app.p {
    private final int action;
    private final ProgressDialog dialog;
    private final ProgramItem photoItem;
    private final BaseActivity activity;

    WallpaperResultCallback(BaseActivity activity, int i, ProgressDialog progressDialog, ProgramItem photoItem) {
        this.activity = activity;
        action = i;
        dialog = progressDialog;
        this.photoItem = photoItem;
    }

    /**
     * Receives the captured bitmap and, by action, sets it as wallpaper (0),
     * saves it (1) or shares it as a screenshot (2).
     */
    @Override
    public void a(Bitmap status, int i) {
        // success starts true. In actions 0 and 1 it is cleared only by a caught exception; in
        // action 2 it is set from the save result.
        boolean success = true;
        // A null bitmap closes the dialog with the failure toast; the action is never run.
        if (status == null) {
            dialog.dismiss();
            MediaUtils.showToast(activity, StringIds.TakeScreenShotFailed);
            return;
        }
        switch (action) {
            case 0:
                MediaUtils.setDialogMessage(dialog, StringIds.SettingWallpaper);
                try {
                    // The file is saved before the wallpaper is changed, so a failed save leaves
                    // the wallpaper as it was.
                    WallpaperSaver.save(photoItem.path, status);
                    WallpaperManager instance = WallpaperManager.getInstance(activity);
                    instance.setBitmap(status);
                    instance.suggestDesiredDimensions(status.getWidth(), status.getHeight());
                    // The bitmap is recycled only after WallpaperManager has used it. If any
                    // earlier step throws, recycling is skipped and the failure toast follows.
                    Bitmapper.recycleBitmap(status);
                } catch (Exception e) {
                    success = false;
                }
                // The dialog is dismissed on both outcomes before the toast is chosen.
                dialog.dismiss();
                if (!success) {
                    MediaUtils.showToast(activity, StringIds.WallpaperChangedFailed);
                    return;
                } else {
                    MediaUtils.showToast(activity, StringIds.WallpaperChangedOK);
                    return;
                }
            case 1:
                MediaUtils.setDialogMessage(dialog, StringIds.SavingWallpaper);
                try {
                    WallpaperSaver.save(photoItem.path, status);
                    Bitmapper.recycleBitmap(status);
                } catch (Exception e2) {
                    success = false;
                }
                dialog.dismiss();
                if (!success) {
                    MediaUtils.showToast(activity, StringIds.SaveWalpaperFailed);
                    return;
                } else {
                    MediaUtils.showToast(activity, StringIds.SaveWalpaperOK);
                    return;
                }
            case 2:
                String screenshotPath = FileUtils.resolveAppPath("/screenshot.jpg");
                // Quality 100; a file that cannot be written is a failure.
                success = BitmapUtil.saveBitmapAuto(status, screenshotPath, 100);
                // The bitmap is recycled whether or not the write succeeded, since the share step
                // reads the file at screenshotPath rather than the bitmap.
                Bitmapper.recycleBitmap(status);
                dialog.dismiss();
                if (!success) {
                    MediaUtils.showToast(activity, StringIds.ShareFailed);
                    return;
                } else {
                    AppContext.postOnMainThread(new ShareRunnable(this, screenshotPath, activity));
                    return;
                }
            default:
                return;
        }
    }
}
