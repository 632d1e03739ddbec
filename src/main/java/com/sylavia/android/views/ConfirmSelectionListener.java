/*
 * OK button of the nothing-checked warning: follows the runnable and click listener to the popup
 * and submits its selection anyway.
 */
package com.sylavia.android.views;

import android.content.DialogInterface;

class ConfirmSelectionListener implements DialogInterface.OnClickListener {
  final NonCameraFolderCheckRunnable owner;

  ConfirmSelectionListener(NonCameraFolderCheckRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.clickListener.callback.submitSelection();
  }
}
