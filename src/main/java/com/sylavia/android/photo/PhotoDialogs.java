/*
 * Static helpers that open the photo screens' dialogs. The progress variants show a non-cancelable
 * spinner and then pass it on to work started elsewhere, either a TaskExecutor task or a
 * WallpaperResultCallback. The input and confirm dialogs attach listeners that carry the caller's
 * LoadListener. Several helpers take their Context from ActivityNavigator.getCurrentActivity
 * rather than a parameter, so a current activity must exist.
 */
package com.sylavia.android.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;

import com.android.gallery3d.app.BaseActivity;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.views.FolderPickerPopup2;
import com.sylavia.android.views.InputDialog;
import com.sylavia.sdk.listener.LoadListener;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

import java.util.Collection;

public class PhotoDialogs {
  public static void showAddToAlbumView(Context context, ViewGroup root,
      LoadListener callback) {
    // The popup is not kept; the caller's LoadListener reaches it only wrapped in an
    // ApplyAlbumsCallback.
    new FolderPickerPopup2(context, root, new ApplyAlbumsCallback(context,
        callback));
  }

  public static void showRenameAlbumProgress(Context context,
      CacheDirectory currentFolder, String newPath, LoadListener callback) {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    // Back cannot close the spinner, and the dialog is passed to the task, so closing it is left
    // to that side.
    dialog.setCancelable(false);
    dialog.setMessage("正在重命名相册...");
    dialog.show();
    // Scheduled on TaskExecutor with delay 1 rather than run here, so this method returns with the
    // spinner still showing.
    TaskExecutor.executeDelayed(new RenameAlbumTask(currentFolder, newPath,
        dialog, callback), 1);
  }

  /**
   * 启动截图进度框
   */

  public static void showScreenShotProgress(BaseActivity activity,
      final int type, final ProgramItem item) {
    ProgressDialog m_pDialog = new ProgressDialog(activity);
    m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    m_pDialog.setCancelable(false);
    m_pDialog.setMessage(activity.getString(StringIds.TakingScreenShot));
    m_pDialog.show();
    // 请求截图
    activity.a(new WallpaperResultCallback(activity, type, m_pDialog, item));
  }

  public static void showNewAlbumDialog(LoadListener callback) {
    // The context is the current activity, not a parameter; a null activity makes getString throw.
    Context context = ActivityNavigator.getCurrentActivity();
    InputDialog inputDialog = new InputDialog(context, context
        .getString(StringIds.NewAlbum), new TagAddListener(context, callback));
    inputDialog.show();
  }

  public static void showRenameTagDialog(String tagToRename,
      LoadListener callback) {
    Context context = ActivityNavigator.getCurrentActivity();
    InputDialog inputDialog = new InputDialog(context, context
        .getString(StringIds.renameTag), new TagRenameListener(context, tagToRename,
        callback));
    inputDialog.show();

  }

  public static void showFixCaptureTimeProgress(Collection photos,
      LoadListener callback) {
    Activity context = ActivityNavigator.getCurrentActivity();
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    dialog.setCancelable(false);
    // Progress is counted in photos; an empty collection gives a max of 0.
    dialog.setMax(photos.size());
    dialog.setTitle("正在修复照片拍摄时间信息");
    dialog.show();
    RefreshProgressHandler handler = new RefreshProgressHandler(dialog,callback);

    // GeoTagTask receives the handler, not the dialog, so progress reaches the dialog through
    // RefreshProgressHandler.
    TaskExecutor.executeDelayed(new GeoTagTask(photos, context, handler), 1);
  }

  public static void showDeleteTagConfirm(String tag, LoadListener callback) {
    Context context = ActivityNavigator.getCurrentActivity();
    String fmt = context.getResources().getString(
        StringIds.ConfirmDeleteTag);
    String prompt = String.format(fmt, tag);

    // The null Cancel listener only closes the dialog; deletion starts only from the Yes button's
    // TagDeleteListener.
    new AlertDialog.Builder(context).setMessage(prompt).setPositiveButton(
        context.getResources().getString(StringIds.YES),
        new TagDeleteListener(tag, context, callback)).setNegativeButton(
        context.getResources().getString(StringIds.CANCEL), null)
        .show();
  }

}
