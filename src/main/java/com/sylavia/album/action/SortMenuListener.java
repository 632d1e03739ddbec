/*
 * Builds and shows the sort popup. It holds four buttons: name up, name down, update time up and
 * update time down. Each button is toggled on when the owner's sortMode equals its code (3, 4, 9
 * or 10), and each is wired to a listener that sets that code. The popup appears over the activity
 * overlay, anchored to the clicked view.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.views.ExtraMenuPopup;
import com.sylavia.sdk.views.ToolButton;
import com.sylavia.android.theme.ThemeColors;
import com.telteria.resources.DrawableIds;

import java.util.ArrayList;
import java.util.List;

class SortMenuListener implements View.OnClickListener {
    final FavoriteListBase owner;

    SortMenuListener(FavoriteListBase listBase) {
        this.owner = listBase;
    }

    @Override
    public void onClick(View view) {
        List buttons = new ArrayList();
        // With the default sortMode of 3 only this button is toggled; a sortMode outside 3, 4, 9
        // and 10 leaves all four off.
        ToolButton nameAsc = (new ToolButton("名称", DrawableIds.up, new SortNameAscListener(this))).setEnabledInState(true).setToggleState(this.owner.sortMode == 3);
        ToolButton nameDesc = (new ToolButton("名称", DrawableIds.down, new SortNameDescListener(this))).setEnabledInState(true).setToggleState(this.owner.sortMode == 4);
        ToolButton timeAsc = (new ToolButton("更新时间", DrawableIds.up, new SortTimeAscListener(this))).setEnabledInState(true).setToggleState(this.owner.sortMode == 9);
        ToolButton timeDesc = (new ToolButton("更新时间", DrawableIds.down, new SortTimeDescListener(this))).setEnabledInState(true).setToggleState(this.owner.sortMode == 10);
        buttons.add(nameAsc);
        buttons.add(nameDesc);
        buttons.add(timeAsc);
        buttons.add(timeDesc);
        // The buttons are rebuilt on every click, so their toggle states always reflect the
        // current sortMode.
        ExtraMenuPopup popup = new ExtraMenuPopup(buttons, ThemeColors.selectionOverlayColor);
        popup.show(ActivityNavigator.getOverlayView(), view, DisplayUtil.dpToPx(200.0F), 0, 0);
    }
}
