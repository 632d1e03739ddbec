/*
 * Receives the outcome of the delete confirmation and reaches the list through owner.owner, the
 * list that built the click listener.
 */
package com.sylavia.album.action;

import com.sylavia.android.photo.SimpleCallback;

class DeleteConfirmCallback implements SimpleCallback {
    /**
     * The click listener that opened the dialog; its own owner is the FavoriteListBase to refresh.
     */
    final DeleteClickListener owner;

    DeleteConfirmCallback(DeleteClickListener clickListener) {
        this.owner = clickListener;
    }

    /**
     * Both onDeleted and onRecycled mark state 4 and refresh; the host is checked at each call.
     */
    @Override
    public void onDeleted() {
        this.owner.owner.state = 4;
        if(this.owner.owner.host != null) {
            this.owner.owner.host.reload();
        }

    }

    @Override
    public void onRecycled() {
        this.owner.owner.state = 4;
        if(this.owner.owner.host != null) {
            this.owner.owner.host.reload();
        }

    }

    @Override
    public boolean isEnabled() {
        // Always true, so the dialog's result is always delivered here.
        return true;
    }
}
