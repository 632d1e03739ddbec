/*
 * Waits for the "ready" event that ThumbListAdapter.load registers when the album cache is not
 * loaded yet. It then runs PrepareRunnable through TaskExecutor, marks the adapter ready at once,
 * and cancels its session.
 */
package com.sylavia.android.views.adapter;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.TaskExecutor;

class LoadEventListener
  implements EventHandler {
  final ThumbListAdapter outer;

  LoadEventListener(ThumbListAdapter outer) {
    this.outer = outer;
  }

  @Override
  public boolean handleEvent(int eventType, String eventName, Object param, EventSession session) {
    TaskExecutor.execute(new PrepareRunnable(this));
    this.outer.markReady();
    session.cancel();
    return false;
  }
}
