/*
 * Stateful toolbar button whose active flag mirrors the group-by-storage setting. The setting is
 * read fresh from AppSettings on each query, so it always shows the stored value.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.app.AppSettings;

/**
 * 按存储分组菜单项
 */
class ExpandMenuItem extends com.sylavia.sdk.views.ToolButton {

    final AlbumFoldersPage host;

    ExpandMenuItem(AlbumFoldersPage albumFoldersPage, String label, int iconRes,
                   View.OnClickListener listener) {
        super(label, iconRes, listener);
        this.host = albumFoldersPage;
    }

    @Override
    public boolean isActive() {
        // 当前是否按存储分组
        return AppSettings.getInstance().isGroupByStorage();
    }

    @Override
    public boolean hasState() {
        return true;
    }
}
