/*
 * Toolbar button for moving an album folder to the other storage root, with a label that names the
 * target side. It is shown only on a device with exactly two storage roots, and only when the
 * folder's path resolves to one of them.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.views.ToolButton;

class StorageSwitchMenuItem extends ToolButton {

    final AlbumFoldersPage host;

    private final BrowserItem storageInfo;

    StorageSwitchMenuItem(AlbumFoldersPage albumFoldersPage, String label, int iconRes,
                          View.OnClickListener listener, BrowserItem storageInfo) {
        super(label, iconRes, listener);
        this.host = albumFoldersPage;
        this.storageInfo = storageInfo;
    }

    @Override
    public boolean isVisible() {
        if (FileUtils.getStorageRoots().size() != 2) {
            return false;
        } else {
            // storageInfo must be an AlbumItem, or the cast throws ClassCastException.
            CacheDirectory directory = ((AlbumItem) storageInfo).getItem();
            final String name = FileUtils.getStorageRootFor(directory.getPath());
            return name != null;
        }
    }

    @Override
    public String getLabel() {
        CacheDirectory directory = ((AlbumItem) storageInfo).getItem();
        final String name = FileUtils.getStorageRootFor(directory.getPath());
        // A folder whose root is on external storage gets the move-to-internal label, and any
        // other folder gets the move-to-external label. The root is computed again on every call.
        final String text = FileUtils.isInExternalStorage(name) ? "移到内置卡" : "移到外置卡";
        return text;
    }
}
