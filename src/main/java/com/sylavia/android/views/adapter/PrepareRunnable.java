/*
 * When run, calls prepare on the object the LoadEventListener holds as outer.
 */
package com.sylavia.android.views.adapter;

class PrepareRunnable implements Runnable {
  final LoadEventListener outer;

  PrepareRunnable(LoadEventListener outer) {
    this.outer = outer;
  }

  public void run() {
    this.outer.outer.prepare();
  }
}
