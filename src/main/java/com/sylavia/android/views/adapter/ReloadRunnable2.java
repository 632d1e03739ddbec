/*
 * reload hands this to TaskExecutor when called on the main thread; reload then filters and sorts
 * wherever this runs.
 */
package com.sylavia.android.views.adapter;

class ReloadRunnable2 implements Runnable {
  final ThumbListAdapter outer;

  ReloadRunnable2(ThumbListAdapter outer) {
    this.outer = outer;
  }

  public void run() {
    this.outer.reload();
  }
}
