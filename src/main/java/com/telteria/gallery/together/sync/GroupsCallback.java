/*
 * Merges an incremental groups update into owner.groups and SyncStore. An entry with "del" equal
 * to 1 removes the matching group from memory and from the store. Any other entry is rebuilt as a
 * GroupSummary, saved with its member ids joined by StringUtil.join, and handed to owner.addGroup.
 * onGroupsUpdated runs after success and after a parse failure, but not after a request error.
 */
package com.telteria.gallery.together.sync;

import com.sylavia.sdk.network.StringUtil;
import com.telteria.gallery.together.network.ResponseListener;
import com.telteria.gallery.together.model.GroupSummary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupsCallback implements ResponseListener {

    final SyncManager owner;

    GroupsCallback(SyncManager owner) {
        this.owner = owner;
    }

    /**
     * A request error leaves the groups and the version untouched and does not call
     * onGroupsUpdated.
     */
    @Override
    public void onError(String message, int code) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int version = response.getInt("version");
            JSONArray groupArray = response.getJSONArray("groups");
            int count = groupArray.length();

            groupLoop:
            for(int i = 0; i < count; ++i) {
                JSONObject groupJson = groupArray.getJSONObject(i);
                long groupId = groupJson.getLong("id");
                String name = groupJson.getString("name");
                // "members" is read before the del test, so even a deleted entry must carry it, or
                // the JSONException ends the whole update.
                JSONArray memberArray = groupJson.getJSONArray("members");
                // A deleted id that is not in owner.groups is ignored, and no store delete is
                // issued for it.
                if(groupJson.optInt("del") == 1) {
                    for(int j = 0; j < this.owner.groups.size(); ++j) {
                        GroupSummary existing = (GroupSummary)this.owner.groups.get(j);
                        if(existing.getId() == groupId) {
                            this.owner.groups.remove(j);
                            SyncStore.getInstance().deleteGroup(groupId);
                            // Jumping to the next entry right after the removal keeps the inner
                            // loop from going on over the shrunken list.
                            continue groupLoop;
                        }
                    }
                }else {
                    ArrayList memberIds = new ArrayList(memberArray.length());

                    for(int j = 0; j < memberArray.length(); ++j) {
                        memberIds.add(Long.valueOf(memberArray.getLong(j)));
                    }

                    GroupSummary group = new GroupSummary();
                    group.setId(groupId);
                    group.setName(name);
                    group.setItems(memberIds);
                    SyncStore.getInstance().saveGroup(group.getId(), group.getName(), StringUtil.join(group.getItems()));
                    // The group is saved to the store before addGroup. How an id that is already
                    // present is handled is up to addGroup.
                    this.owner.addGroup(group);
                }
            }

            // Written after the loop only, so a parse error leaves the old version and the next
            // fetch brings the list again.
            AccountStore.getInstance().setGroupVersion(version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.owner.onGroupsUpdated();
    }
}
