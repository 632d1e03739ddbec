/*
 * Applies a finished deletion on the main thread: the share is removed first, so the list refresh
 * that follows no longer draws it.
 */
package com.telteria.gallery.together;

import com.telteria.gallery.together.model.PhotoGroup;

class DeleteDoneRunnable implements Runnable {
    final DeleteCallbackImpl owner;
    private final PhotoGroup group;

    DeleteDoneRunnable(DeleteCallbackImpl owner, PhotoGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void run() {
        owner.owner.host.host.removeGroup(group);
        owner.owner.host.adapter.notifyDataSetChanged();
    }
}
