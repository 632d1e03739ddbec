/*
 * Menu button that shares photos into a new group. The null tag skips the first lookup, so with a
 * logged-in account the group editor opens with no preset name.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

import java.util.Collection;

class NewGroupClickListener implements View.OnClickListener {
    final ShareMenuHandler owner;
    private final Collection photos;

    NewGroupClickListener(ShareMenuHandler shareMenuHandler, Collection photos) {
        this.owner = shareMenuHandler;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        GroupHelper.addPhotosToGroup(null, this.photos);
    }
}
