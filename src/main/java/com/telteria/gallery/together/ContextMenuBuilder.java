/*
 * Fills a context menu with the labels of the visible ToolButtons in the given list.
 */
package com.telteria.gallery.together;

import android.view.ContextMenu;
import android.view.View;

import com.sylavia.sdk.views.ToolButton;

import java.util.List;

class ContextMenuBuilder implements View.OnCreateContextMenuListener {
    final CommentLongClickListener owner;
    private final List items;

    ContextMenuBuilder(CommentLongClickListener owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Each menu item id is the button's index in the full list, hidden ones included, so
        // ContextMenuItemListener can fetch it with items.get; with the second button hidden, the
        // third still gets id 2.
        int index = 0;
        for (Object item : items) {
            ToolButton button = (ToolButton) item;
            if (button.isVisible()) {
                menu.add(0, index, 0, button.getLabel());
            }
            index += 1;
        }
    }
}
