package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;

class AllItemsMenuItem extends ToolButton {
    final TogetherPage owner;

    AllItemsMenuItem(TogetherPage page, String label, int iconRes, View.OnClickListener listener) {
        super(label, iconRes, listener);
        this.owner = page;
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Override
    public boolean isActive() {
        // Active exactly while no single group is selected, meaning the selected id is -1.
        return this.owner.host.getSelectedId() == -1L;
    }
}
