/*
 * Runs after the delayed click. With no checked paths it shows a confirm dialog whose buttons
 * either submit anyway or report dismissal; otherwise it submits the popup's selection at once.
 */
package com.sylavia.android.views;

import android.app.AlertDialog;
import android.content.Context;

import com.sylavia.android.photo.ActivityNavigator;
import com.telteria.resources.StringIds;

class NonCameraFolderCheckRunnable implements Runnable {
  final DelayedClickListener clickListener;

  private final Context context;

  NonCameraFolderCheckRunnable(DelayedClickListener clickListener,
      Context context) {
    this.clickListener = clickListener;
    this.context = context;
  }

  @Override
  public void run() {
    if (clickListener.callback.adapter.checkedPaths.size() == 0) {
      // The dialog is built on the current activity; the stored context only supplies the button
      // labels.
      new AlertDialog.Builder(ActivityNavigator.getCurrentActivity())
          .setMessage(StringIds.ConfirmNonCameraFolderSelected)
          .setPositiveButton(
              context.getResources().getString(StringIds.OK),
              new ConfirmSelectionListener(this)).setNegativeButton(
              context.getResources().getString(StringIds.CANCEL),
              new CancelSelectionListener(this)).show();
    } else {
      clickListener.callback.submitSelection();
    }
  }
}
