/*
 * Handler, bound to the looper of the thread that constructs it, that turns ProgressNotifier's
 * message codes into updates of a delete ProgressDialog. Codes 1 and 2 change the title and the
 * bar. Codes 5 and 6 dismiss the dialog and show a toast, then report cancel or success to the
 * OperationCallback.
 */
package com.sylavia.android.photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telteria.resources.StringIds;

class ProgressHandler extends Handler {
  private final Context context;
  private final ProgressDialog dialog;
  private final OperationCallback callback;

  @Override
  public void handleMessage(Message msg) {
    String progressTitle;
    
    switch (msg.what) {
    case 1:
      // arg1 is the page index sent by onItemStart.
      progressTitle = String.format(context.getString(StringIds.DeletePhotoProgress), msg.arg1);
      dialog.setTitle(progressTitle);
      break;
    case 2:
      dialog.setProgress(msg.arg1);
      break;
    case 5:
      dialog.dismiss();
      MediaUtils.showToast(context, StringIds.DeleteCanceled);
      callback.onCancel();
      break;
    case 6:
      dialog.dismiss();
      MediaUtils.showToast(context, StringIds.delete_ok);
      callback.onSuccess();
      break;
    default:
      break;
    }
    super.handleMessage(msg);
  }

  ProgressHandler(Context context, ProgressDialog dialog, OperationCallback callback) {
    super();
    this.context = context;
    this.dialog = dialog;
    this.callback = callback;
  }
}
