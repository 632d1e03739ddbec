/*
 * Tool button for delete that is visible only while the controller's album returns an item at
 * index 0, so an empty album hides it.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;

class DeleteMenuItem extends ToolButton {
    final PhotoPageController outer;

    DeleteMenuItem(PhotoPageController outer, String label, int icon, int id, View.OnClickListener onClickListener) {
        super(label, icon, id, onClickListener);
        this.outer = outer;
    }

    @Override
    public boolean isVisible() {
        return outer.album.getItem(0) != null;
    }
}
