/*
 * Attached to the invitation button; a tap dispatches event 1011 with no tag and no data, ignoring
 * the view.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;

class NextUnreadClickListener implements View.OnClickListener {
    final MainBrowserController owner;

    NextUnreadClickListener(MainBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventDispatcher.dispatch(1011, null, null);
    }
}
