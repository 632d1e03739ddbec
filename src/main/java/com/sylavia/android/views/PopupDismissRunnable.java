/*
 * Closes the FolderPickerPopup2's popup window, then tells its listener through onDismiss.
 */
package com.sylavia.android.views;

class PopupDismissRunnable implements Runnable {
  final BackdropClickListener holder;

  PopupDismissRunnable(BackdropClickListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    holder.owner.popupWindow.dismiss();
    holder.owner.listener.onDismiss();
  }
}
