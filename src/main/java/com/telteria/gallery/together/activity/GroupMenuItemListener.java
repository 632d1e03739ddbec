/*
 * Runs the tool button behind the chosen context menu entry.
 */
package com.telteria.gallery.together.activity;

import android.view.MenuItem;

import com.sylavia.sdk.views.MenuItemListener;
import com.sylavia.sdk.views.ToolButton;

import java.util.List;

class GroupMenuItemListener implements MenuItemListener {
    final GroupItemLongClickListener owner;
    private final List items;

    GroupMenuItemListener(GroupItemLongClickListener owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onMenuItemSelected(MenuItem menuItem) {
        // The id is the button's list position, with hidden buttons counted. With buttons A
        // (hidden), B and C, picking C gives id 2 and clicks the button at index 2.
        int order = menuItem.getItemId();
        ((ToolButton)items.get(order)).performClick(null);
    }
}
