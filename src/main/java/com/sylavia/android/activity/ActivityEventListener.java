/*
 * Turns the events that BaseActivity subscribes to in onCreate into calls on that activity: show a
 * message, finish, open or close the side panel, and open or close the left or bottom drawer. Each
 * branch is picked by the event number. The panel and drawer branches are then picked by the
 * "show" or "hide" id. The hide branches also cancel and clear the pendingSession or drawerSession
 * that the activity holds. Every path returns false.
 */
package com.sylavia.android.activity;

import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class ActivityEventListener implements EventHandler {
    final BaseActivity activity;

    ActivityEventListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleEvent(int eventId, String id, Object data, EventSession session) {
        if (eventId == 28) {
            // data is the message text
            MediaUtils.showMessage(activity, (String) data);
        } else if (eventId == 1000003) {
            // Only the "onBackPressed" id finishes the activity here. The "menu" id that onKeyUp
            // dispatches on the same event number falls through and does nothing.
            if ("onBackPressed".equals(id)) {
                activity.finishActivity();
            }
        } else if (eventId == 31) {
            activity.finishActivity();
        } else if (eventId == 24) {
            if ("show".equals(id)) {
                // A panel that is already open is left as it is, so a second "show" is ignored
                // until a close clears panelLayout.
                if (activity.panelLayout == null) {
                    View panel = (View) data;
                    // The tag must be an Integer or null and becomes the width passed to
                    // showPanel. Null gives 0, the half-screen default.
                    Integer i = (Integer) panel.getTag();
                    activity.showPanel(panel, i == null ? 0 : i);
                }
            } else if ("hide".equals(id)) {
                // The back-press subscription made when the panel finished sliding open is dropped
                // first, so it cannot fire during or after the close.
                if (activity.pendingSession != null) {
                    activity.pendingSession.cancel();
                    activity.pendingSession = null;
                }
                activity.closeDrawer();
            }
        } else if (eventId == 15) {
            if ("show".equals(id)) {
                View drawer = (View) data;
                activity.showLeftDrawer(drawer);
            } else if ("hide".equals(id)) {
                activity.hideDrawer(false);
                if (activity.drawerSession != null) {
                    activity.drawerSession.cancel();
                    activity.drawerSession = null;
                }
            }
        } else if (eventId == 29) {
            if ("show".equals(id)) {
                View drawer = (View) data;
                activity.showBottomDrawer(drawer);
            } else if ("hide".equals(id)) {
                // data may be a Boolean that picks the 200 ms close in hideDrawer. Null or any
                // other type keeps false, which gives 300 ms.
                Boolean close = false;
                if (data != null && data instanceof Boolean) {
                    close = (Boolean) data;
                }
                activity.hideDrawer(close);
                if (activity.drawerSession != null) {
                    activity.drawerSession.cancel();
                    activity.drawerSession = null;
                }
            }
        }
        return false;
    }

}
