package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;
import com.telteria.gallery.together.model.GroupSummary;

class SelectableMenuItem extends ToolButton {
    private final GroupSummary item;
    final TogetherPage owner;

    SelectableMenuItem(TogetherPage page, String label, int iconRes, View.OnClickListener listener, GroupSummary summary) {
        super(label, iconRes, listener);
        this.owner = page;
        this.item = summary;
    }

    /**
     * Returning true makes this button show an on/off state driven by isActive.
     */
    @Override
    public boolean hasState() {
        return true;
    }

    @Override
    public boolean isActive() {
        // Active only while the host's selected id equals this summary's id.
        return this.owner.host.getSelectedId() == this.item.getId();
    }
}
