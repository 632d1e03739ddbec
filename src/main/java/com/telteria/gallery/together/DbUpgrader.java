package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;

class DbUpgrader implements View.OnClickListener {
    final ReindexTask owner;

    DbUpgrader(ReindexTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Dispatches event 1005 with no tag or data.
        EventDispatcher.dispatch(1005, null, null);
    }
}
