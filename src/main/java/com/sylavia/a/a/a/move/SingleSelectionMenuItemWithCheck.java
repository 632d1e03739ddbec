package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.ToolButton;

/**
 * Toolbar button shown only when exactly one item is selected and that item reports hasLocation.
 * Enabling needs just a non-empty selection, so a visible button is always enabled.
 */
class SingleSelectionMenuItemWithCheck extends ToolButton {

    final PhotoVolumeApplet host;

    SingleSelectionMenuItemWithCheck(PhotoVolumeApplet photoBrowserApplet1, int label, int iconRes,
                                     int color,
            View.OnClickListener listener) {
        super(label, iconRes, color, listener);
        host = photoBrowserApplet1;
    }

    @Override
    public boolean isVisible() {
        if (host.albumAdapter != null
                && host.albumAdapter.getSelected().size() == 1) {
            // The single selected item is taken from the selection's iterator. The size check
            // above ensures next() has an element, and the element must be a ProgramItem for the
            // cast to succeed.
            ProgramItem t = (ProgramItem) host.albumAdapter.getSelected().iterator().next();
            return t.hasLocation();
        } else {
            return false;
        }
    }

    @Override
    public boolean isEnabled() {
        return host.albumAdapter != null && host.albumAdapter.getSelected().size() > 0;
    }
}
