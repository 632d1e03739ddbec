/*
 * Toolbar button shown only while exactly one item is selected in the host's album adapter, so
 * other selection sizes hide it rather than disable it. Its enabled state is inherited from
 * ToolButton.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;

class SingleSelectionMenuItemThree extends ToolButton {

    final PhotoVolumeApplet host;

    SingleSelectionMenuItemThree(PhotoVolumeApplet photoBrowserApplet1, String label, int iconRes,
                                 int color,
            View.OnClickListener listener) {
        super(label, iconRes, color, listener);
        host = photoBrowserApplet1;
    }

    @Override
    public boolean isVisible() {
        return host.albumAdapter != null
                && host.albumAdapter.getSelected().size() == 1;
    }
}
