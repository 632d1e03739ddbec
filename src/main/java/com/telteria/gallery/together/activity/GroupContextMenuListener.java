/*
 * Builds the long-press context menu for one group, with the group's name as header and one entry
 * per visible tool button. The entry ids are list positions, which GroupMenuItemListener later
 * uses to find the button to click.
 */
package com.telteria.gallery.together.activity;

import android.view.ContextMenu;
import android.view.View;

import com.sylavia.sdk.views.ToolButton;
import com.telteria.gallery.together.model.GroupSummary;

import java.util.List;

class GroupContextMenuListener implements View.OnCreateContextMenuListener {
    final GroupItemLongClickListener owner;
    private final GroupSummary group;
    private final List items;

    GroupContextMenuListener(GroupItemLongClickListener owner, GroupSummary group, List items) {
        this.owner = owner;
        this.group = group;
        this.items = items;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View w, ContextMenu.ContextMenuInfo contextMenuInfo) {
        contextMenu.setHeaderTitle(this.group.getName());
        // the menu item id is the button's position in the list, hidden buttons included
        int idx = 0;
        // The raw list is treated as holding ToolButton objects; any other element type fails here
        // with a ClassCastException.
        for (ToolButton item : (List<ToolButton>) this.items) {
            if (item.isVisible()) {
                contextMenu.add(0, idx, 0, item.getLabel());
            }
            idx++;
        }
    }
}
