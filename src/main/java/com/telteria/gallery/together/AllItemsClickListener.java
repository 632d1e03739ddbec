package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;

class AllItemsClickListener implements View.OnClickListener {
    final TogetherPage owner;

    AllItemsClickListener(TogetherPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View view) {
        // -1 is the id meaning all groups are shown.
        this.owner.host.setSelectedId(-1L);
        EventDispatcher.dispatch(1006, null, "一起看");
    }
}
