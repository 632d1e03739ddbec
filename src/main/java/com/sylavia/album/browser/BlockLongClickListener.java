/*
 * Forwards a long press on a grid block to the callbacks' openItemMenu for the bound item, when
 * callbacks are set.
 */
package com.sylavia.album.browser;

import android.view.View;

class BlockLongClickListener implements View.OnLongClickListener {
    final PageBlockHolder holder;

    BlockLongClickListener(PageBlockHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.owner.callbacks != null) {
            holder.owner.callbacks.openItemMenu(holder.boundItem);
        }

        // Returning true consumes the press, so the view does not also fire its click listener.
        return true;
    }
}
