/*
 * Handles share event 48 by showing a popup of group buttons next to the view the event came from.
 * The parameter is a map holding photos, x, y, an optional belowFirst flag, and the anchor view
 * under arch. Nothing is shown when no account is logged in or when any item is a remote type, and
 * every path returns false.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.ExtraMenuPopup;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.gallery.together.sync.AccountStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

class ShareMenuHandler implements EventHandler {
    ShareMenuHandler() {

    }

    @Override
    public boolean handleEvent(int eventId, String eventName, Object param, EventSession session) {
        try {
            if (eventId == 48) {
                if (AccountStore.getInstance().isLoggedIn()) {
                    // A param that is not a map, or that lacks a key read below, throws and lands
                    // in the outer catch, which only prints the stack trace.
                    HashMap params = (HashMap) param;
                    Collection photos = (Collection) params.get("photos");
                    // A single remote-type item cancels the whole share and shows a message.
                    for (ProgramItem item : (Collection<ProgramItem>) photos) {
                        if (item.isRemoteType()) {
                            MediaUtils.showMessage("暂时不支持视频分享到一起看, 请取消选择视频再分享");
                            return false;
                        }
                    }
                    // one button per group plus one for a new group
                    List<ToolButton> btns = new ArrayList();
                    for (String name : (List<String>) GroupHelper.getGroupNames()) {
                        btns.add(new ToolButton(name, 0, new ShareGroupClickListener(this, name, photos)));
                    }
                    btns.add(new ToolButton("新分组", 0, new NewGroupClickListener(this, photos)));
                    ExtraMenuPopup popup = new ExtraMenuPopup(btns, ThemeColors.selectionOverlayColor);
                    int x = ((Integer) params.get("x")).intValue();
                    int y = ((Integer) params.get("y")).intValue();
                    boolean preferBelow = false;
                    // A missing belowFirst key unboxes null and throws, and this catch turns that
                    // into the default of false.
                    try {
                        preferBelow = ((Boolean) params.get("belowFirst")).booleanValue();
                    } catch (Exception e) {
                    }
                    popup.setPreferBelow(preferBelow);
                    popup.show(ActivityNavigator.getOverlayView(), (View) params.get("arch"), DisplayUtil.dp(200.0f), x, y);
                    return false;
                }
                // Reached only when no account is logged in.
                MediaUtils.showMessage("请先登录到一起看再分享");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }
}
