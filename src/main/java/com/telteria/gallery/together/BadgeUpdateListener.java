/*
 * Keeps the badge on MainBrowserController in step with SyncStatus events. A call that arrives off
 * the main thread is reposted there. On event 1012 the badge is hidden for a zero count, or shows
 * the count with one of two background colors.
 */
package com.telteria.gallery.together;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.android.activity.home.MainThreadEventRunnable;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.telteria.gallery.together.status.SyncStatus;

class BadgeUpdateListener implements EventHandler {
    final MainBrowserController owner;

    BadgeUpdateListener(MainBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleEvent(int id, String tag, Object data, EventSession session) {
        // Worker-thread events are handled again on the main thread, which owns the views.
        if (!AppContext.isMainThread()) {
            AppContext.postOnMainThread(new MainThreadEventRunnable(this, id, tag, data, session));
            return false;
        }
        // Other event ids change nothing.
        if (id == 1012) {
            SyncStatus status = (SyncStatus) data;
            if (status.version == 0) // nothing need be processed
            {
                owner.badgeView.setHidden(true);
            } else {
                // The count is shown as plain text, so a version of 3 reads "3".
                owner.badgeView.setText("" + status.version);
                // ShareCommentFilter sets syncing when a counted share is shared and not hidden.
                if (status.syncing) {
                    owner.badgeView.setBadgeBackgroundColor(0xFFFF0000);
                } else {
                    owner.badgeView.setBadgeBackgroundColor(0xFFEE7621);
                }
                owner.badgeView.setShown(true);
            }
        }
        return false;
    }
}
