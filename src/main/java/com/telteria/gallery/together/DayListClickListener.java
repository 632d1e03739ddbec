/*
 * MainBrowserController sets this listener on btn_upgrade_db. A tap dispatches event 44 with no
 * tag, and the button is looked up through the owner when the click happens.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;

class DayListClickListener implements View.OnClickListener {
    final MainBrowserController owner;

    DayListClickListener(MainBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes the button view itself as the event data.
        EventDispatcher.dispatch(44, null, owner.findView(R.id.btn_upgrade_db));
    }
}
