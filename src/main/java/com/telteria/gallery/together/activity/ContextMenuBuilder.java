/*
 * Fills the avatar context menu with a header and one entry per visible ToolButton. Each entry's
 * menu item id is the button's index in the list.
 */
package com.telteria.gallery.together.activity;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.sylavia.sdk.views.ToolButton;

import java.util.Iterator;
import java.util.List;

class ContextMenuBuilder implements View.OnCreateContextMenuListener {
    final AvatarItem item;
    private final List menuItems;

    ContextMenuBuilder(AvatarItem item, List menuItems) {
        this.item = item;
        this.menuItems = menuItems;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("设置头像");
        int index = 0;
        Iterator iterator = menuItems.iterator();
        while (iterator.hasNext()) {
            ToolButton button = (ToolButton) iterator.next();
            if (button.isVisible()) {
                MenuItem item = menu.add(0, index, 0, button.getLabel());
                // 设置单选框是否显示以及是否被选中
                item.setCheckable(button.hasState());
                item.setChecked(button.isActive());
            }
            // The index also grows for hidden buttons, so ids stay equal to list positions. If
            // button 0 is hidden, button 1 still gets id 1, and AvatarMenuItemListener finds the
            // right button.
            index++;
        }
    }
}
