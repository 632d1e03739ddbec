package com.telteria.gallery.together;

class RefreshRunnable implements Runnable {
    final TogetherPage owner;

    RefreshRunnable(TogetherPage page) {
        this.owner = page;
    }

    @Override
    public void run() {
        // With no host, or a load already in progress, only the visible rows are redrawn.
        // Otherwise a full load runs, and the header is updated once it completes.
        if (this.owner.host == null || !this.owner.host.isIdle()) {
            if (this.owner.adapter != null) this.owner.adapter.notifyDataSetChanged();
        } else {
            this.owner.host.startLoading(new RefreshCallback(this));
        }
    }
}
