/*
 * The base for album lists that share one toolbar: a sort button and an expand button, plus
 * rename, delete, hide and unhide entries for each album row. The constructor creates an EventBus
 * and registers a FavoriteListBaseCallback for event code 3 on it, so that event marks the list
 * for reloading and reloads its host. release clears that bus and drops it. The sort listeners
 * write sortMode, starting from 3, and a subclass reads it when ordering its children.
 */
package com.sylavia.album.action;

import com.sylavia.album.browser.BasePhotoItem;
import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.app.AppSettings;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public abstract class FavoriteListBase extends BasePhotoItem {

    /**
     * Codes set by the sort popup: 3 is name with the up icon, 4 is name down, 9 is update time
     * up, and 10 is update time down.
     */
    public int sortMode;
    protected boolean expanded = false;
    /**
     * Subclasses register further handlers on this same bus (FavoriteVolumesAlbum adds event 38),
     * so clearing it drops them together; it is null after release.
     */
    protected EventBus loader2;

    public FavoriteListBase() {
        this.sortMode = 3;
        this.loader2 = new EventBus();
        EventDispatcher.register(3, null, new FavoriteListBaseCallback(this), loader2);
    }

    protected void releaseLoader() {
        // The null check lets release run more than once.
        if (loader2 != null) {
            loader2.clear();
            loader2 = null;
        }

    }

    public boolean isExpanded() {
        return expanded;
    }

    public ToolButton createExpandItem() {
        // The title names the mode a click switches to: the list view while combined, the combined
        // view otherwise. Unlike the icon, the title is read only once, when the button is built.
        int modeId = AppSettings.getInstance().isCombVol() ? StringIds.ShowAsList : StringIds.ShowAsCombine;
        return new ExpandMenuItem(this, modeId, 0, new ToggleExpandListener(this));
    }

    public ToolButton createSortItem() {
        return new ToolButton("排序", DrawableIds.menu_sort_type, new SortMenuListener(this));
    }

    @Override
    public List getCacheKey(BrowserItem item) {
        List current;
        if (!(item instanceof AlbumItem)) {
            current = null;
        } else {
            current = new ArrayList();
            current.add(this.createRenameItem(item));
            current.add(this.createDeleteItem(item));
            current.add(this.createHideItem(item));
            current.add(this.createUnhideItem(item));
        }

        return current;
    }

    protected ToolButton createDeleteItem(BrowserItem item) {
        return new DeleteMenuItem(this, StringIds.delete, DrawableIds.ic_menu_delete, new DeleteClickListener(this, item), item);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    protected ToolButton createRenameItem(BrowserItem item) {
        return new RenameFolderMenuItem(this, "重命名", 0, new RenameClickListener(this, item), item);
    }

    @Override
    public void release() {
        // The parent is released first, and then the event bus and its handlers.
        super.release();
        releaseLoader();
    }

    ToolButton createHideItem(BrowserItem item) {
        return new HideMenuItem(this, "隐藏", DrawableIds.lock, new HideAlbumClickListener(this, item), item);
    }

    ToolButton createUnhideItem(BrowserItem item) {
        return new UnhideMenuItem(this, "取消隐藏", DrawableIds.lock, new UnhideClickListener(this, item), item);
    }

    @Override
    public List getMenuItems() {
        // Sort comes before expand; VolumeAlbumItem builds its own list with a new-album button in
        // front.
        List menus = new ArrayList();
        menus.add(createSortItem());
        menus.add(createExpandItem());

        return menus;
    }
}
