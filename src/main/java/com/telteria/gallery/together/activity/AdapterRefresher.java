/*
 * Runs on the main thread after AvatarSaveTask has stored a new avatar. It redraws the settings
 * list and then dispatches event 1009 with the key "face".
 */
package com.telteria.gallery.together.activity;

import com.sylavia.sdk.event.EventDispatcher;

class AdapterRefresher implements Runnable {
    final AvatarSaveTask task;

    AdapterRefresher(AvatarSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // AvatarSaveTask evicted the cached face before posting this, so the redraw makes
        // AvatarItem.loadAvatar read the new file.
        task.parent.parent.item.adapter.notifyDataSetChanged();
        EventDispatcher.dispatch(1009, "face", null);
    }
}
