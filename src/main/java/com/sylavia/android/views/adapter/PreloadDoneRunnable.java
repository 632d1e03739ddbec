/*
 * Posted to the main thread by PreloadRunnable after prepare finishes, so that markReady runs
 * there.
 */
package com.sylavia.android.views.adapter;

class PreloadDoneRunnable implements Runnable {
  final PreloadRunnable outer;

  PreloadDoneRunnable(PreloadRunnable outer) {
    this.outer = outer;
  }

  public void run() {
    this.outer.outer.markReady();
  }
}
