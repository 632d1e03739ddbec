/*
 * Inverts the scan-hidden-folders setting on each click, so two clicks restore the original value.
 * It triggers no reload itself.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.app.AppSettings;

/**
 * 设置是否显示隐藏的相册
 */
class HideAlbumToggleListener implements View.OnClickListener {

    final AlbumFoldersPage host;

    HideAlbumToggleListener(AlbumFoldersPage albumFoldersPage) {
        this.host = albumFoldersPage;
    }

    @Override
    public void onClick(View view) {
        AppSettings.getInstance().setScanHiddenFolders(
                !AppSettings.getInstance().isScanHiddenFolders());
    }

}
