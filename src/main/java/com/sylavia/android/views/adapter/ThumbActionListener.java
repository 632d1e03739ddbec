/*
 * Forwards taps and long presses on grid slots to the adapter, ignoring the id -1 that
 * photoIdsForRow uses for empty slots.
 */
package com.sylavia.android.views.adapter;

import com.sylavia.android.views.ThumbRowListener;

class ThumbActionListener implements ThumbRowListener {
    final ThumbListAdapter outer;

    ThumbActionListener(ThumbListAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(int photoId) {
        // Outside selection mode a tap opens the item through the callbacks with a null list view;
        // in selection mode it toggles the item instead.
        if (!this.outer.selectionMode) {
            if (photoId != -1 && outer.listener != null) {
                outer.listener.onItemSelected(photoId, null);
            }
        } else {
            if (photoId != -1)
                outer.toggleSelection(photoId);
        }

    }

    @Override
    public void onItemLongPress(int photoId) {
        // Long presses do nothing in selection mode, and they pass the adapter's list view.
        if (!outer.selectionMode && outer.listener != null && photoId != -1) {
            outer.listener.onItemLongPress(photoId, outer.listView);
        }
    }
}
