/*
 * Handles the source events that ThumbListAdapter.initialize registers, acting directly on the
 * adapter's fields. Type 4 refreshes the grid, type 3 detaches and posts onDataChanged to the main
 * thread, type 6 reloads when items changed, and type 33 passes an updated item on. Any other
 * type, 5 included, just returns false, as every branch does.
 */
package com.sylavia.android.views.adapter;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.List;

class AdapterEventListener
  implements EventHandler {
  final ThumbListAdapter outer;

  AdapterEventListener(ThumbListAdapter outer) {
    this.outer = outer;
  }

  @Override
  public boolean handleEvent(int eventType, String eventName, Object param, EventSession session) {
    if (eventType == 4)
      outer.notifyDataSetChanged();
    else if (eventType == 3) {
      outer.onDetach();
      outer.sourceVersion = outer.source.getItemCount();
      AppContext.postOnMainThread(new RefreshRunnable2(this));
    } else if (eventType == 6) {
      // sourceVersion is the item count at the last sync, so a different count means the source
      // changed and the whole list is rebuilt.
      if (outer.sourceVersion != outer.source.getItemCount()) {
        outer.reload();
        outer.sourceVersion = outer.source.getItemCount();
        outer.listener.onDataChanged();
      } else if (outer.source.isLoaded()) {
        // With an unchanged count, param is read as the list of removed items, and a positive
        // result from removeItems triggers the same rebuild.
        List removed = (List) param;
        int oldSize = outer.source.removeItems(removed);
        if (oldSize > 0) {
          outer.reload();
          outer.sourceVersion = outer.source.getItemCount();
          outer.listener.onDataChanged();
        }

      }

    }
    else if (eventType == 33) {
      ProgramItem photo = (ProgramItem) param;
      outer.onPhotoUpdated(photo);
    }

    return false;
  }
}
