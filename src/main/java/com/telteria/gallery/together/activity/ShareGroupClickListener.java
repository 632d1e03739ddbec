/*
 * Menu button that shares photos into the named group. If the name is a default with no group
 * behind it, the editor opens with that name filled in.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

import java.util.Collection;

class ShareGroupClickListener implements View.OnClickListener {
    final ShareMenuHandler owner;
    private final String name;
    private final Collection photos;

    ShareGroupClickListener(ShareMenuHandler shareMenuHandler, String name, Collection photos) {
        this.owner = shareMenuHandler;
        this.name = name;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        GroupHelper.addPhotosToGroup(this.name, this.photos);
    }
}
