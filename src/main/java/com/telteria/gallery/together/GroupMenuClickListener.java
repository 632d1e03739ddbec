/*
 * Attached to the notice text; a tap dispatches event 1004 with no tag and the cache-summary
 * button as data.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;

class GroupMenuClickListener implements View.OnClickListener {
    final MainBrowserController owner;

    GroupMenuClickListener(MainBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventDispatcher.dispatch(1004, null, owner.findView(R.id.btn_cache_summary));
    }
}
