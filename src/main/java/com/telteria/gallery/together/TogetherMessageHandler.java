/*
 * Turns the page's numbered events into actions on a TogetherPage: resetting and refreshing the
 * tab, redrawing the adapter, showing the group menu or manager, reloading data, moving to the
 * next selectable group, and uploading flagged groups. When no next group is left, a sync refresh
 * starts and a RefreshCountCallback registered for event 1015 reports the count back through
 * page.showRefreshResult. Every path returns false, including the repost from a worker thread.
 */
package com.telteria.gallery.together;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.android.activity.home.MainThreadEventRunnable;
import android.view.View;
import android.widget.ExpandableListView;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.network.MainThreadUtil;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.SyncManager;

class TogetherMessageHandler implements EventHandler {
    final TogetherPage page;

    TogetherMessageHandler(TogetherPage page) {
        this.page = page;
    }

    @Override
    public boolean handleEvent(int eventId, String dataId, Object data,
            EventSession session) {
        // Worker-thread events are handled again on the main thread, which owns the views.
        if (!AppContext.isMainThread()) {
            AppContext.postOnMainThread(
                    new MainThreadEventRunnable(this, eventId, dataId, data, session));
            return false;
        }
        // The tab is reset before the refresh is posted, so the refresh works from the reset
        // state.
        if (eventId == 1000) {
            page.host.reset();
            page.refreshAsync();

        } else if (eventId == 1001) {
            // The adapter is null until createView builds the views and again after detach, so the
            // redraw is skipped at those times.
            if (page.adapter != null) {
                page.adapter.notifyDataSetChanged();
            }
        } else if (eventId == 1004) {
            View anchor = (View) data;
            page.showGroupMenu(anchor);
        } else if (eventId == 1005) {
            page.openGroupManager();
        } else if (eventId == 1007) {
            page.reloadData();
        } else if (eventId == 1008
                || eventId == 1002 ) {
            // nothing to do for these events
        } else if (eventId == 1003) {
            if (page.host.isEmpty()) {
                page.refreshAsync();
            }
        } else if (eventId == 1011) {
            // With more pages left it only refreshes; otherwise it selects the next selectable
            // group after the first group header now on screen.
            if (page.host.hasNextPage()) {
                page.refreshAsync();
            } else {
                int start = page.listView.getFirstVisiblePosition();
                int end = page.listView.getLastVisiblePosition();

                // Stays -1 when no visible row is a group header, for example when only children,
                // header or footer rows are showing, and findNextSelectable then receives -1.
                int position = -1;
                for (int j = start; j <= end; j++) {
                    final long packedPosition = page.listView
                            .getExpandableListPosition(j);
                    int type = ExpandableListView
                            .getPackedPositionType(packedPosition);
                    if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                        position = ExpandableListView
                                .getPackedPositionGroup(packedPosition);
                        if (position != -1) {
                            break;
                        }
                    }
                }

                int nextPos = page.host.findNextSelectable(position);
                if (nextPos != -1) {
                    page.listView.setSelectedGroup(nextPos);
                    MainThreadUtil.postDelayedReplacing(page.delayedScrollTask, 2000,
                            true);
                } else {
                    MediaUtils.showMessage("正在刷新");
                    SyncManager.getInstance().refresh();
                    EventDispatcher.register(
                            1015, null,
                            new RefreshCountCallback(this));
                }

            }
        } else if (eventId == 1016) {
            PhotoGroup group = (PhotoGroup) data;
            // Only groups with flag 2 set are uploaded; on success LoadDoneCallback refreshes the
            // adapter on the main thread.
            if (group.hasFlags(2)) {
                SyncManager.getInstance().uploadPhoto(group,
                        new LoadDoneCallback(this, group));
            }
        }
        return false;
    }
}
