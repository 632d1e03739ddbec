/*
 * Stateful toolbar button whose active flag is the scan-hidden-folders setting. The setting is
 * read from AppSettings on every call, so a change made elsewhere is reflected with no refresh
 * step.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.app.AppSettings;

class HiddenAlbumMenuItem extends com.sylavia.sdk.views.ToolButton {

    final AlbumFoldersPage host;

    HiddenAlbumMenuItem(AlbumFoldersPage albumFoldersPage, String label, int iconRes,
                        View.OnClickListener listener) {
        super(label, iconRes, listener);
        this.host = albumFoldersPage;
    }

    @Override
    public boolean isActive() {
        return AppSettings.getInstance().isScanHiddenFolders();
    }

    @Override
    public boolean hasState() {
        return true;
    }
}
