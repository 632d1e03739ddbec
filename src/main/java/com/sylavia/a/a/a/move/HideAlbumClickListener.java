/*
 * Turns scanning of hidden folders off whatever its current value, and then shows a message.
 * Unlike HideAlbumToggleListener, it never turns the setting on.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.app.AppSettings;

class HideAlbumClickListener implements View.OnClickListener {

    final AlbumFoldersPage host;

    HideAlbumClickListener(AlbumFoldersPage albumFoldersPage) {
        this.host = albumFoldersPage;
    }

    @Override
    public void onClick(View view) {
        AppSettings.getInstance().setScanHiddenFolders(false);
        MediaUtils.showMessage("隐藏相册已关闭，可在菜单中重新打开");
    }

}
