/*
 * Lists the albums inside one MediaFolder. startLoading runs on the caller's thread. It wraps each
 * child directory that passes the folder's filter in an AlbumItem, sorts the rows with the
 * comparator for sortMode, stores them and calls onComplete. getChildItems returns that list,
 * which is null before the first load and after release. The menu puts a new-album button ahead of
 * the inherited sort and expand buttons.
 */
package com.sylavia.album.action;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.android.common.sort.SortComparators;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VolumeAlbumItem extends FavoriteListBase {
    BrowserItem parent = null;
    private List items = null;
    /**
     * NewAlbumClickListener reads this folder to start the picker at its path.
     */
    MediaFolder folder;

    public VolumeAlbumItem(MediaFolder browserItem) {
        this.folder = browserItem;
    }

    private ToolButton createNewAlbumItem() {
        return new ToolButton("新建相册", DrawableIds.add2, 29, new NewAlbumClickListener(this));
    }

    @Override
    public void startLoading(LoadCallback loadCallback) {
        // State is 1 while the children are scanned and 2 once they are wrapped.
        this.state = 1;
        CacheDirectoryFilter folderFilter = this.folder.getFilter();
        List list = new ArrayList();
        for(Object o : this.folder.getChildren()) {
            AlbumItem item;
            CacheDirectory cacheDirectory = (CacheDirectory)o;
            // A null filter accepts every child.
            if(folderFilter == null || folderFilter.accept(cacheDirectory)) {
                item = new AlbumItem(cacheDirectory);
                // Rows carry the list's expanded flag as their favorite flag, so in expanded mode
                // each row's getDepth picks a favorite icon.
                item.setFavorite(this.isExpanded());
                list.add(item);
            }
        }
        this.state = 2;
        Comparator comparator = SortComparators.forMode(this.sortMode);
        Collections.sort(list, comparator);

        // items is replaced only after the new list is fully sorted.
        this.items = list;
        loadCallback.onComplete();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public List getChildItems() {
        return this.items;
    }

    @Override
    public void release() {
        super.release();
        // After this, state 0 makes FavoriteListBaseCallback leave the state alone until the list
        // loads again.
        this.items = null;
        this.state = 0;
    }

    @Override
    public String getPath() {
        return this.folder.getPath();
    }

    @Override
    public String getTitle() {
        return this.folder.getName();
    }

    @Override
    public String getKey() {
        // The key is the same as the path.
        return this.folder.getPath();
    }

    @Override
    public List getMenuItems() {
        List itemList = new ArrayList();
        itemList.add(this.createNewAlbumItem());
        itemList.add(this.createSortItem());
        itemList.add(this.createExpandItem());

        return itemList;
    }
}
