package com.telteria.gallery.together;

import com.telteria.gallery.together.model.PhotoGroup;

class RefreshAdapterTask implements Runnable {
    private final PhotoGroup item;
    final LoadDoneCallback owner;

    RefreshAdapterTask(LoadDoneCallback callback, PhotoGroup group) {
        this.owner = callback;
        this.item = group;
    }

    @Override
    public void run() {
        // The flag is set before the notify so the redraw sees the locked group.
        this.item.setLocked(true);
        this.owner.parent.page.adapter.notifyDataSetChanged();
    }
}
