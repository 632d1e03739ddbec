package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.model.GroupSummary;

class ItemClickListener implements View.OnClickListener {
    private final GroupSummary item;
    final TogetherPage owner;

    /**
     * Selecting a group reloads the tab's items.
     */
    ItemClickListener(TogetherPage page, GroupSummary summary) {
        this.owner = page;
        this.item = summary;
    }

    @Override
    public void onClick(View view) {
        this.owner.host.setSelectedId(this.item.getId());
        // Event 1006 carries the group's name. AllItemsClickListener sends the tab title in its
        // place.
        EventDispatcher.dispatch(1006, null, this.item.getName());
    }
}
