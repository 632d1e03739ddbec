/*
 * Toolbar button whose icon and active state follow the combined-volume setting. That setting is
 * read from AppSettings on every query, so a toggle elsewhere shows up without extra calls.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.app.AppSettings;
import com.telteria.resources.DrawableIds;

/**
 * 合并显示菜单项
 */
class ExpandCollapseMenuItem extends com.sylavia.sdk.views.ToolButton {

    final AlbumFoldersPage host;

    ExpandCollapseMenuItem(AlbumFoldersPage albumFoldersPage, int label, int iconRes,
                           View.OnClickListener listener) {
        super(label, iconRes, listener);
        this.host = albumFoldersPage;
    }

    /**
     * Returns DrawableIds.expend while the setting is on and DrawableIds.collapse while it is off,
     * whatever icon was passed to the constructor.
     */
    @Override
    public int getIconRes() {
        return AppSettings.getInstance().isCombVol() ? DrawableIds.expend
                : DrawableIds.collapse;
    }

    @Override
    public boolean isActive() {
        return AppSettings.getInstance().isCombVol();
    }

    @Override
    public boolean hasState() {
        return true;
    }
}
