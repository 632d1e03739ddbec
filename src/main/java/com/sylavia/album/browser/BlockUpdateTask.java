/*
 * Runnable posted to the main thread so that PageBlockHolder.cancel can update the progress bar
 * there.
 */
package com.sylavia.album.browser;

class BlockUpdateTask implements Runnable {
    final PageBlockHolder holder;

    BlockUpdateTask(PageBlockHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.cancel();
    }
}
