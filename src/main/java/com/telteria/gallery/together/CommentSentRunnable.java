/*
 * Refreshes the share list on the main thread, reaching the adapter through the owner chain.
 */
package com.telteria.gallery.together;

class CommentSentRunnable implements Runnable {
    final CommentSentCallback owner;

    CommentSentRunnable(CommentSentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.owner.host.adapter.notifyDataSetChanged();
    }
}
