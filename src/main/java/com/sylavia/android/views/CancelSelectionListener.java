/*
 * Cancel button of the nothing-checked warning: follows the runnable, click listener and popup to
 * call the popup listener's onDismiss.
 */
package com.sylavia.android.views;

import android.content.DialogInterface;

class CancelSelectionListener implements DialogInterface.OnClickListener {
  final NonCameraFolderCheckRunnable owner;

  CancelSelectionListener(NonCameraFolderCheckRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.clickListener.callback.listener.onDismiss();
  }
}
