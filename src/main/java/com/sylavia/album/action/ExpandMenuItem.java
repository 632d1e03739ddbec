/*
 * A toolbar button whose icon follows the combine-volumes setting. The setting is read at each
 * call, so the icon changes after ToggleExpandListener flips it, without rebuilding the button:
 * expend while combined, collapse otherwise.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.android.app.AppSettings;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;

class ExpandMenuItem extends ToolButton {
    final FavoriteListBase owner;

    ExpandMenuItem(FavoriteListBase listBase, int titleRes, int iconRes, View.OnClickListener listener) {
        super(titleRes, iconRes, listener);
        this.owner = listBase;
    }

    @Override
    public int getIconRes() {
        return AppSettings.getInstance().isCombVol()?DrawableIds.expend:DrawableIds.collapse;
    }
}
