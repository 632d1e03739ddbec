/*
 * MainBrowserController sets this listener on btn_share. A tap only raises an event, and the
 * registered handlers act on it.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;

class GroupManagerClickListener implements View.OnClickListener {
    final MainBrowserController owner;

    GroupManagerClickListener(MainBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Dispatches event 1005 with no tag or data.
        EventDispatcher.dispatch(1005, null, null);
    }
}
