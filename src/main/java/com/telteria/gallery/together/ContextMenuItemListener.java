/*
 * Runs the ToolButton behind a chosen context-menu item. The item id, set by ContextMenuBuilder to
 * the button's list index, selects the button, which is then clicked with no view.
 */
package com.telteria.gallery.together;

import android.view.MenuItem;

import com.sylavia.sdk.views.ToolButton;

import java.util.List;

class ContextMenuItemListener implements com.sylavia.sdk.views.MenuItemListener {
    final CommentLongClickListener owner;
    private final List items;

    ContextMenuItemListener(CommentLongClickListener owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        int buttonIndex = item.getItemId();
        ToolButton button = (ToolButton) items.get(buttonIndex);
        button.performClick(null);
    }
}
