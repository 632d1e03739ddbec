package com.sylavia.android.views.adapter;

/**
 * Runs the adapter's prepare hook for LoadEventListener.
 */
class LoadDoneRunnable implements Runnable {
  final LoadEventListener outer;

  LoadDoneRunnable(LoadEventListener outer) {
    this.outer = outer;
  }

  public void run() {
    this.outer.outer.prepare();
  }
}
