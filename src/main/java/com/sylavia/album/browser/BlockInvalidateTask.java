/*
 * Runnable posted to the main thread so that PageBlockHolder.start can invalidate the thumbnail
 * view there.
 */
package com.sylavia.album.browser;

class BlockInvalidateTask implements Runnable {
    final PageBlockHolder holder;

    BlockInvalidateTask(PageBlockHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.start();
    }
}
