package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;

class PayClickListener implements View.OnClickListener {
    final ReindexTask owner;

    PayClickListener(ReindexTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes the button view itself as the event data.
        EventDispatcher.dispatch(44, null, owner.findView(R.id.btn_upgrade_db));
    }
}
