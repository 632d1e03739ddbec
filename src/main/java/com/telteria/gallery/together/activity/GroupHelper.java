/*
 * Entry points for sharing photos into groups. Once registered, share event 48 reaches
 * ShareMenuHandler. A chosen name then goes through getOrCreateGroup, which either hands an
 * existing group to the callback or opens the group editor and waits for its result.
 * addPhotosToGroup chains this with SharePhotosCallback.
 */
package com.telteria.gallery.together.activity;

import android.content.Intent;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupHelper {
    /**
     * A single handler instance, shared by every registration.
     */
    static EventHandler defaultCallback = new ShareMenuHandler();

    public static void registerShareHandler() {
        EventDispatcher.register(48, null, defaultCallback);
    }

    public static void getOrCreateGroup(String tag, GroupSelectCallback callback) {
        GroupSummary group = null;
        if (tag != null) {
            group = SyncManager.getInstance().findTag(tag);
        }
        // When the first lookup found nothing and no account is logged in, the sync manager is
        // initialised and the same tag is looked up again.
        if (group == null && !AccountStore.getInstance().isLoggedIn()) {
            SyncManager.getInstance().init();
            group = SyncManager.getInstance().findTag(tag);
        }
        if (group == null) {
            startGroupEdit(tag, callback);
        } else {
            callback.onGroupChosen(group);
        }
    }

    public static List getGroupNames() {
        List<GroupSummary> tags = SyncManager.getInstance().getTags();
        List<String> names = new ArrayList();
        // default group names when none exist yet
        if (tags.size() == 0) {
            // With no groups, the list still holds two default names, so ShareMenuHandler still
            // gets group buttons.
            names.add(0, "家人");
            names.add(1, "朋友");
        } else {
            for (GroupSummary tag : tags) {
                names.add(tag.getName());
            }
        }
        return names;
    }

    private static void startGroupEdit(String resultMonitor, GroupSelectCallback callback) {
        Intent intent = new Intent();
        if (resultMonitor != null) {
            intent.putExtra("group", resultMonitor);
        }
        intent.setClass(ActivityNavigator.getCurrentActivity(), GroupEditActivity.class);
        // The editor's result comes back under request code 300003 and reaches the callback
        // through GroupResultListener.
        ActivityNavigator.startIntentForResult(intent, 300003, new GroupResultListener(callback));
    }

    static void addPhotosToGroup(String tag, Collection photos) {
        getOrCreateGroup(tag, new SharePhotosCallback(photos));
    }
}
