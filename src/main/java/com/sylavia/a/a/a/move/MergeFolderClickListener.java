/*
 * Flips the combined-volume setting, sets the page state to 4, then reloads and invalidates the
 * page's host so that the folder list is rebuilt and redrawn.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.app.AppSettings;

/**
 * 合并显示
 */
class MergeFolderClickListener implements View.OnClickListener {

    final AlbumFoldersPage host;

    MergeFolderClickListener(AlbumFoldersPage albumFoldersPage) {
        this.host = albumFoldersPage;
    }

    @Override
    public void onClick(View view) {
        // Without a host the click is ignored, and the setting is left as it was.
        if (host.host != null) {
            final boolean combVol = !AppSettings.getInstance().isCombVol();
            AppSettings.getInstance().setCombVol(combVol);
            host.state = 4;
            host.host.reload();
            host.host.invalidate();
            // The message depends on the setting as just stored.
            MediaUtils.showMessage(AppSettings.getInstance().isCombVol() ? "相册目录已合并显示" : "相册目录已平铺显示");
        }
    }

}
