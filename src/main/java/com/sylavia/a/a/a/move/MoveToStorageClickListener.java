/*
 * Moves the album folder behind the given item to a storage root other than the one that holds it.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.network.FileUtils;

import java.util.List;

/**
 * 移动到其他卷监听器
 */
class MoveToStorageClickListener implements View.OnClickListener {

    final AlbumFoldersPage host;

    private final BrowserItem storageInfo;

    MoveToStorageClickListener(AlbumFoldersPage albumFoldersPage,
                               BrowserItem storageInfo) {
        this.host = albumFoldersPage;
        this.storageInfo = storageInfo;
    }

    @Override
    public void onClick(View view) {
        if (host.host != null) {
            // storageInfo must be an AlbumItem, or this cast throws ClassCastException.
            CacheDirectory directory = ((AlbumItem) storageInfo).getItem();
            final String name = FileUtils.getStorageRootFor(directory.getPath());
            // 找出另一个存储卷
            String otherStorage = null;
            // Every root that name does not end with overwrites otherStorage, so the last such
            // root wins. If every root matches, null reaches moveItemTo. For example, with two
            // roots and the folder on the first, the second is chosen.
            for (String storage : (List<String>) FileUtils.getStorageRoots()) {
                if (!name.endsWith(storage)) {
                    otherStorage = storage;
                }
            }
            // 移动文件夹到另一个存储
            host.moveItemTo(directory, otherStorage);
        }
    }

}
