/*
 * Click listener that defers the selection check by posting a NonCameraFolderCheckRunnable on the
 * parent view 60 ms later.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class DelayedClickListener implements View.OnClickListener {
  /**
   * Package-visible so the runnable and its dialog listeners can reach the popup through it.
   */
  final FolderPickerPopup2 callback;
  private final ViewGroup parent;
  
  final private Context context;

  DelayedClickListener(FolderPickerPopup2 callback, ViewGroup parent,
      Context context) {
    this.callback = callback;
    this.parent = parent;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    // check the selection after a short delay
    parent.postDelayed(new NonCameraFolderCheckRunnable(this, context), 60);
  }
}
