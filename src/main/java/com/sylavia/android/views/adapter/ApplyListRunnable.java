/*
 * Runs on the main thread, posted by ThumbListAdapter.reload, to swap in the newly filtered and
 * sorted list, redraw, and then report emptiness or prefetch from the top.
 */
package com.sylavia.android.views.adapter;

import java.util.List;

class ApplyListRunnable implements Runnable {
  final ThumbListAdapter outer;
  private final List list;

  ApplyListRunnable(ThumbListAdapter outer, List list) {
    this.outer = outer;
    this.list = list;
  }

  public void run() {
    this.outer.photos = list;
    this.outer.notifyDataSetChanged();
    if (this.outer.photos == null || this.outer.photos.size() == 0) {
      this.outer.notifyEmpty();
    } else {
      this.outer.scrollToFirst();
    }
  }
}
