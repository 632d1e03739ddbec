/*
 * A map tool button that the tool menu shows only while the page's current photo has a location.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.ToolButton;

class ShowOnMapMenuItem extends ToolButton {
    final PhotoPageController outer;

    ShowOnMapMenuItem(PhotoPageController outer, String label, int icon, int id, View.OnClickListener onClickListener) {
        super(label, icon, id, onClickListener);
        this.outer = outer;
    }

    @Override
    public boolean isVisible() {
        // Read again on each call, so the answer follows page switches; updateMenu refreshes
        // visibility after each new item.
        ProgramItem curItem = outer.getCurrentItem();
        return curItem != null && curItem.hasLocation();
    }
}
