/*
 * Fixed drawer menu: four entries, each bound to one target URI, followed by the settings entry
 * from MenuFactory. getCurrent always reports the separate home entry, not one from the list.
 */
package com.telteria.gallery.together;

import com.sylavia.a.a.a.move.GalleryFoldersPage;
import com.sylavia.ui.list.ItemList;
import com.sylavia.ui.list.ListItem;

import java.util.ArrayList;

class DrawerMenuModel extends ItemList
{
    /**
     * The home entry carries two targets, the timeline URI and the together URI, and is not added
     * to items, which holds only the five entries built in the constructor.
     */
    ListItem homeItem = new ListItem("晴天相册", "晴天相册", 2130837589, 0, new String[] {
            "album://timeline", "together://see"
        });

    DrawerMenuModel()
    {
        items = new ArrayList();
        items.add(new ListItem("图库", "图库", 0, new String[] {
            GalleryFoldersPage.galleryType
        }));
        items.add(new ListItem("专辑", "专辑", 0, new String[] {
            "albums://photos"
        }));
        items.add(new ListItem("壁纸", "壁纸", 0, new String[] {
            "album://screen_wallpaper"
        }));
        items.add(new ListItem("回收站", "回收站", 0, new String[] {
            "albums://recycle"
        }));
        items.add(MenuFactory.createSettingItem());
    }

    @Override
    public ListItem getCurrent()
    {
        return homeItem;
    }
}
