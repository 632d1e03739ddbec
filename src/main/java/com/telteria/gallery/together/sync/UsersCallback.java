/*
 * Applies a batch of user profiles. For each entry, the id, name, version and faceUpdateTime go to
 * owner.updateUser with a null third argument. A JSON error stops the loop but keeps the users
 * already applied, and request errors are ignored.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UsersCallback implements ResponseListener {

    final SyncManager owner;

    UsersCallback(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message, int code) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray userArray = response.getJSONArray("users");
            int count = userArray.length();

            for(int i = 0; i < count; ++i) {
                JSONObject userJson = userArray.getJSONObject(i);
                int userId = userJson.getInt("id");
                String name = userJson.getString("name");
                int version = userJson.getInt("version");
                long faceUpdateTime = userJson.getLong("faceUpdateTime");
                userJson.optString("sign");
                // Entries are applied one at a time in response order.
                this.owner.updateUser(userId, name, (String)null, version, faceUpdateTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
