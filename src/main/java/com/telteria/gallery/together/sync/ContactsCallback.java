/*
 * Applies an incremental contacts update. Each response entry either updates an existing
 * ShareTarget found through owner.getContact, along with its stored row, or becomes a new
 * ShareTarget that is inserted into SyncStore and added to owner.contacts. The contact version is
 * saved only after all entries parse. A JSON error stops the loop but keeps the changes already
 * made, and the old version stays, so a later fetch brings the list again.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.network.ResponseListener;
import com.telteria.gallery.together.model.ShareTarget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactsCallback implements ResponseListener {

    final SyncManager owner;

    ContactsCallback(SyncManager owner) {
        this.owner = owner;
    }

    /**
     * A request error changes nothing, and the contact version stays as it was.
     */
    @Override
    public void onError(String message, int code) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int version = response.getInt("version");
            JSONArray contactArray = response.getJSONArray("contacts");
            int count = contactArray.length();

            for(int i = 0; i < count; ++i) {
                JSONObject contactJson = contactArray.getJSONObject(i);
                long contactId = contactJson.getLong("contactId");
                String comment = contactJson.getString("comment");
                String phone = contactJson.getString("phone");
                // The server's "comment" is kept as the description and "phone" as the url of a
                // ShareTarget.
                ShareTarget contact = this.owner.getContact(contactId);
                if(contact != null) {
                    contact.setDescription(comment);
                    contact.setUrl(phone);
                    SyncStore.getInstance().updateContact(contactId, comment, phone);
                }else {
                    ShareTarget newContact = new ShareTarget();
                    newContact.setId(contactId);
                    newContact.setDescription(comment);
                    newContact.setUrl(phone);
                    SyncStore.getInstance().insertContact(contactId, comment, phone);
                    // Existing contacts are changed in place, so only new ones need to be put into
                    // the map.
                    this.owner.contacts.put(newContact.getId(), newContact);
                }
            }

            AccountStore.getInstance().setContactVersion(version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
