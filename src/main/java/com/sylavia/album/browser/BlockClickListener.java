/*
 * Forwards a tap on a grid block to the adapter callbacks' handleItem, passing the item currently
 * bound to that block; nothing happens while no callbacks are set.
 */
package com.sylavia.album.browser;

import android.view.View;

class BlockClickListener implements View.OnClickListener {
    final PageBlockHolder holder;

    BlockClickListener(PageBlockHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.owner.callbacks != null) {
            holder.owner.callbacks.handleItem(holder.boundItem);
        }
    }
}
