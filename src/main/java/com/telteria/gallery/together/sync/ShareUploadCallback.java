/*
 * Completes the creation of a share group. The response gives the group id and one entry per
 * member, matched by position to the members list. Each member becomes a ShareTarget: new ones are
 * inserted into SyncStore and owner.contacts and get their server id written back into the
 * MediaInfo, and known ones are updated. The member ids are then joined with commas, saved with
 * the group, parsed back into a GroupSummary, passed to onGroupChanged and added to the manager. A
 * request or parse failure ends in onSyncFinished instead.
 */
package com.telteria.gallery.together.sync;

import com.sylavia.sdk.network.StringUtil;
import com.telteria.gallery.together.network.ResponseListener;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.MediaInfo;
import com.telteria.gallery.together.model.ShareTarget;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShareUploadCallback implements ResponseListener {

    private final String shareName;

    private final SyncListener callback;

    /**
     * Must hold at least as many entries as the response's members array, in the same order,
     * because entry i is read for response member i.
     */
    private final List members;

    final SyncManager owner;

    ShareUploadCallback(SyncManager owner, List members, String shareName, SyncListener callback) {
        this.owner = owner;
        this.members = members;
        this.shareName = shareName;
        this.callback = callback;
    }

    @Override
    public void onError(String message, int code) {
        // Any request failure ends the sync; nothing is stored and onGroupChanged is not called.
        this.callback.onSyncFinished();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            long groupId = response.getLong("id");
            JSONArray memberArray = response.getJSONArray("members");
            int count = memberArray.length();

            for(int i = 0; i < count; ++i) {
                JSONObject memberJson = memberArray.getJSONObject(i);
                long contactId = memberJson.getLong("id");
                boolean isNew = false;
                ShareTarget contact;
                // An id of 0 marks a member the server did not know yet, so a fresh ShareTarget is
                // always built under the returned id.
                if(((MediaInfo)this.members.get(i)).getId() == 0L) {
                    contact = new ShareTarget();
                    contact.setId(contactId);
                    isNew = true;
                }else {
                    contact = this.owner.getContact(contactId);
                }

                // A nonzero id with no contact in the manager is treated as new as well and
                // inserted.
                if(contact == null) {
                    contact = new ShareTarget();
                    contact.setId(contactId);
                    isNew = true;
                }

                contact.setDescription(memberJson.getString("comment"));
                contact.setUrl(memberJson.getString("phone"));
                if(isNew) {
                    SyncStore.getInstance().insertContact(contactId, contact.getDescription(), contact.getUrl());
                    ((MediaInfo)this.members.get(i)).setId(contactId);
                    this.owner.contacts.put(contact.getId(), contact);
                }else {
                    SyncStore.getInstance().updateContact(contactId, contact.getDescription(), contact.getUrl());
                }
            }

            StringBuilder memberIds = new StringBuilder();
            Iterator iterator = this.members.iterator();

            while(iterator.hasNext()) {
                MediaInfo member = (MediaInfo)iterator.next();
                if(memberIds.length() > 0) {
                    memberIds.append(",");
                }

                memberIds.append(member.getId());
            }

            // The joined string is saved and then parsed again with StringUtil.parseLongList for
            // the in-memory group, so the store and memory hold the same ids.
            SyncStore.getInstance().saveGroup(groupId, this.shareName, memberIds.toString());
            GroupSummary group = new GroupSummary();
            group.setId(groupId);
            group.setName(this.shareName);
            group.setItems(StringUtil.parseLongList(memberIds.toString()));
            // onGroupChanged is called before addGroup, and on success onSyncFinished is not
            // called here.
            this.callback.onGroupChanged(group);
            this.owner.addGroup(group);
        } catch (JSONException e) {
            // Contacts stored before the failing entry stay stored, and no group is saved.
            e.printStackTrace();
            this.callback.onSyncFinished();
        }

    }
}
