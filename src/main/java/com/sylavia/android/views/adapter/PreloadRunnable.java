/*
 * Background half of ThumbListAdapter.load when the album cache is already loaded: it runs
 * prepare, then posts PreloadDoneRunnable to mark the adapter ready.
 */
package com.sylavia.android.views.adapter;

import com.sylavia.sdk.network.AppContext;

class PreloadRunnable implements Runnable {
  final ThumbListAdapter outer;

  PreloadRunnable(ThumbListAdapter outer) {
    this.outer = outer;
  }

  public void run() {
    this.outer.prepare();
    AppContext.postOnMainThread(new PreloadDoneRunnable(this));
  }
}
