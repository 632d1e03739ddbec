package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.network.ResponseListener;
import com.telteria.gallery.together.model.GroupSummary;

import org.json.JSONObject;

class GroupDeleteCallback implements ResponseListener {

    private final GroupSummary group;

    final SyncManager owner;

    private final ActionCallback callback;

    GroupDeleteCallback(SyncManager owner, GroupSummary group, ActionCallback callback) {
        this.owner = owner;
        this.group = group;
        this.callback = callback;
    }

    @Override
    public void onError(String message, int code) {
        this.callback.onError(code, message);
    }

    /**
     * Same order as share deletion: in-memory list, then the store, then onSuccess. A failed request
     * leaves the group in place.
     */
    @Override
    public void onSuccess(JSONObject response) {
        this.owner.groups.remove(this.group);
        SyncStore.getInstance().deleteGroup(this.group.getId());
        this.callback.onSuccess();
    }
}
