/*
 * Toolbar button enabled only when the host's album adapter is present and at least one item is
 * selected.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;

class SelectionMenuItemSix extends ToolButton {

    final PhotoVolumeApplet host;

    SelectionMenuItemSix(PhotoVolumeApplet photoBrowserApplet1, String label, int iconRes,
                         int color,
            View.OnClickListener listener) {
        super(label, iconRes, color, listener);
        host = photoBrowserApplet1;
    }

    /**
     * The adapter null check comes first, so a missing adapter disables the button without
     * throwing.
     */
    @Override
    public boolean isEnabled() {
        return host.albumAdapter != null && host.albumAdapter.getSelected().size() > 0;
    }
}
