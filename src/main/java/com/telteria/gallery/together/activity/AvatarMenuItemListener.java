/*
 * Turns a chosen avatar menu entry back into its ToolButton and runs that button's click action
 * with no view. Menu ids are list indexes set by ContextMenuBuilder, so id 1 picks the camera
 * button.
 */
package com.telteria.gallery.together.activity;

import android.view.MenuItem;

import com.sylavia.sdk.views.ToolButton;

import java.util.List;

class AvatarMenuItemListener implements com.sylavia.sdk.views.MenuItemListener {
    final AvatarItem item;
    private final List menuItems;

    AvatarMenuItemListener(AvatarItem item, List menuItems) {
        this.item = item;
        this.menuItems = menuItems;
    }

    @Override
    public void onMenuItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        ToolButton button = (ToolButton) menuItems.get(id);
        button.performClick(null);
    }
}
