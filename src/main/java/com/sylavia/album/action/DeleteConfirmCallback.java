package com.sylavia.album.action;

import com.sylavia.android.photo.SimpleCallback;

class DeleteConfirmCallback implements SimpleCallback {
    final DeleteClickListener owner;

    DeleteConfirmCallback(DeleteClickListener clickListener) {
        this.owner = clickListener;
    }

    /**
     * Both onStart and onDone mark state 4 and refresh; the host is checked at each call.
     */
    @Override
    public void onStart() {
        this.owner.owner.state = 4;
        if(this.owner.owner.host != null) {
            this.owner.owner.host.reload();
        }

    }

    @Override
    public void onDone() {
        this.owner.owner.state = 4;
        if(this.owner.owner.host != null) {
            this.owner.owner.host.reload();
        }

    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
