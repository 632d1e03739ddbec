/*
 * Background job that builds HiddenAlbum's two lists in two passes over AlbumCache folders. The
 * first pass, through HiddenAlbumCollector, feeds albums; the second, through
 * UserHiddenFolderCollector, feeds pictures. Each list is wrapped in AlbumItem objects and sorted
 * by the owner's sortMode. State 2 and onComplete come only after both lists are stored.
 */
package com.sylavia.album.category;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.common.sort.SortComparators;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.FolderIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class HiddenAlbumLoader implements Runnable {

    final HiddenAlbum owner;

    private final LoadCallback request;

    HiddenAlbumLoader(final HiddenAlbum owner, final LoadCallback request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        // With the combine-volumes setting on, the collectors hand folders to a FolderIndex
        // instead of the list, and the grouped folders are added afterwards.
        final boolean applyFilter = AppSettings.getInstance().isCombVol();
        final boolean skipSmallSize = AppSettings.getInstance().isHideSmallImage();
        final FolderIndex sorter = new FolderIndex();
        final ArrayList items = new ArrayList();
        AlbumCache.getInstance().forEachFolder(new HiddenAlbumCollector(this, skipSmallSize, applyFilter, items, sorter));
        if (applyFilter) {
            for (final MediaFolder info : (List<MediaFolder>) sorter.folders) {
                final int count = info.getChildren().size();
                // A group with one child is replaced by that child and an empty group is dropped;
                // for example three children keep the group itself, while one child adds just that
                // child.
                if (count == 1) {
                    items.add(info.getChildren().get(0));
                } else if (count > 1) {
                    items.add(info);
                }
            }
        }
        final List list = new ArrayList();
        for (final CacheDirectory info : (ArrayList<CacheDirectory>) items) {
            list.add(new AlbumItem(info));
        }
        Collections.sort(list, SortComparators.forMode(owner.sortMode));
        owner.albums = list;

        final FolderIndex sorter2 = new FolderIndex();
        final ArrayList items2 = new ArrayList();
        AlbumCache.getInstance().forEachFolder(new UserHiddenFolderCollector(this, skipSmallSize, applyFilter, items2, sorter2));
        if (applyFilter) {
            for (final MediaFolder info : (List<MediaFolder>) sorter2.folders) {
                // Unlike the first pass, each group is narrowed by owner.filter before its
                // children are counted, and the group is then marked closed.
                info.filterItems(owner.filter);
                final int count = info.getChildren().size();
                info.setClosed(true);
                if (count == 1) {
                    items2.add(info.getChildren().get(0));
                } else if (count > 1) {
                    items2.add(info);
                }
            }
        }
        final List list2 = new ArrayList();
        for (final CacheDirectory info : (ArrayList<CacheDirectory>) items2) {
            list2.add(new AlbumItem(info));
        }
        Collections.sort(list2, SortComparators.forMode(owner.sortMode));
        owner.pictures = list2;
        owner.state = 2;
        request.onComplete();
    }

}
