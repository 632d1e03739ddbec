/*
 * Fills a context menu from a list of tool buttons, one entry per button in list order, with item
 * ids counting up from 0 so that an id equals the button's index in the list.
 */
package com.android.gallery3d.app;

import android.view.ContextMenu;
import android.view.View;

import com.sylavia.sdk.views.ToolButton;

import java.util.Iterator;
import java.util.List;

class ContextMenuBuilder implements View.OnCreateContextMenuListener {
    final PhotoPageController outer;
    private final List items;

    ContextMenuBuilder(PhotoPageController outer, List items1) {
        this.outer = outer;
        this.items = items1;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("\u622A\u5C4F\u5E76");
        int id = 0;
        ToolButton item;
        // The loop's update clause adds the entry after the body has fetched the next button, so
        // each add uses the button just read.
        for(Iterator iterator = items.iterator(); iterator.hasNext(); menu.add(0, id++, 0, item.getLabel()))
            item = (ToolButton)iterator.next();

    }
}
