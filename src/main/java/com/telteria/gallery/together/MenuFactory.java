/*
 * Builds the drawer's AppHolder from DrawerMenuModel and a MainBrowserController, and supplies the
 * settings entry that DrawerMenuModel appends last.
 */
package com.telteria.gallery.together;

import com.sylavia.android.activity.home.AppHolder;
import com.sylavia.ui.list.ItemList;
import com.sylavia.ui.list.ListItem;
import com.telteria.gallery.together.activity.MainActivity;

public class MenuFactory
{

    /**
     * Pairs the drawer menu model with a MainBrowserController bound to the activity.
     */
    public static AppHolder createMenu(MainActivity activity) {
        return new AppHolder(MenuFactory.createMenuModel(), new MainBrowserController(activity));
    }

    private static ItemList createMenuModel() {
        return new DrawerMenuModel();
    }

    static ListItem createSettingItem() {
        // The settings entry has the action "@setting" instead of a URI list, and
        // SettingClickListener handles its click.
        ListItem item = new ListItem("设置", "设置", 0, "@setting");
        item.setClickListener(new SettingClickListener());
        return item;
    }
}
