/*
 * Tool button for sharing that is enabled only when there is a current item and that item reports
 * a local type.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.ToolButton;

class ShareMenuItem extends ToolButton {
    final PhotoPageController outer;

    ShareMenuItem(PhotoPageController outer, String label, int icon, int id, View.OnClickListener onClickListener) {
        super(label, icon, id, onClickListener);
        this.outer = outer;
    }

    @Override
    public boolean isEnabled() {
        ProgramItem curItem = outer.getCurrentItem();
        return curItem != null && curItem.isLocalType();
    }
}
