/*
 * Flips the group-by-storage setting. It then sets the page state to 4 and reloads the page's
 * host, so the list is rebuilt with the new grouping.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.app.AppSettings;

/**
 * 切换列表是否按存储分组
 */
class GroupingToggleListener implements View.OnClickListener {

    final AlbumFoldersPage host;

    GroupingToggleListener(AlbumFoldersPage albumFoldersPage) {
        this.host = albumFoldersPage;
    }

    @Override
    public void onClick(View view) {
        // With no host, the click leaves even the setting untouched.
        if (host.host != null) {
            final boolean groupByStorage = !AppSettings.getInstance().isGroupByStorage();
            AppSettings.getInstance().setGroupByStorage(groupByStorage);
            host.state = 4;
            host.host.reload();
            // The message is picked from the value read back after the write.
            MediaUtils.showMessage(AppSettings.getInstance().isGroupByStorage() ? "已按存储分组" : "已取消按存储分组");
        }
    }

}
