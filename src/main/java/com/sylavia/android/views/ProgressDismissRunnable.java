package com.sylavia.android.views;

class ProgressDismissRunnable implements Runnable {
  final BackdropClickListener holder;

  ProgressDismissRunnable(BackdropClickListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    // The popup closes before onDismiss, so the listener sees it gone.
    holder.owner.popupWindow.dismiss();
    holder.owner.listener.onDismiss();
  }
}
