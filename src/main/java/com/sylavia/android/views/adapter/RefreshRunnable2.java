/*
 * Posted by AdapterEventListener on event type 3 so that onDataChanged reaches the callbacks on
 * the main thread.
 */
package com.sylavia.android.views.adapter;

class RefreshRunnable2 implements Runnable {
  final AdapterEventListener outer;

  RefreshRunnable2(AdapterEventListener outer) {
    this.outer = outer;
  }

  public void run() {
    this.outer.outer.listener.onDataChanged();
  }
}
