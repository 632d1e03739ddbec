/*
 * Posted to the list view by refreshAfterLoad so that scrollToFirst, which prefetches the visible
 * rows, runs after work already queued there.
 */
package com.sylavia.android.views.adapter;

class ScrollToStartRunnable implements Runnable {
  final ThumbListAdapter outer;

  ScrollToStartRunnable(ThumbListAdapter outer) {
    this.outer = outer;
  }

  public void run() {
    this.outer.scrollToFirst();
  }
}
