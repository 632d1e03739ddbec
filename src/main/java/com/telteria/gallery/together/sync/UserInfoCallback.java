/*
 * Completes a profile request for one user. The name, version and face update time are copied onto
 * the ShareTarget, the user is saved and AccountStore is told. When the stored face length is
 * below the new update time, the face is downloaded and saved. On every path the user's id is
 * removed from owner.loadingUsers.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.network.ApiClient;
import com.telteria.gallery.together.network.ResponseListener;
import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.model.ShareTarget;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements ResponseListener {

    final SyncManager owner;

    private final ShareTarget user;

    UserInfoCallback(SyncManager owner, ShareTarget user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onError(String message, int code) {
        this.owner.loadingUsers.remove(this.user.getId());
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject userJson = response.getJSONObject("user");
            String name = userJson.getString("name");
            int version = userJson.getInt("version");
            long faceUpdateTime = userJson.getLong("faceUpdateTime");
            userJson.optString("sign");
            // Title holds the name, order holds the version and size holds the face update time.
            this.user.setTitle(name);
            this.user.setOrder(version);
            this.user.setSize(faceUpdateTime);
            SyncStore.getInstance().saveUser(this.user);
            AccountStore.getInstance().onUserUpdated(this.user.getId());
            // Example: length 100 against size 200 triggers the download, and equal values do not.
            if(this.user.getLength() < this.user.getSize()) {
                byte[] faceData = ApiClient.getInstance().downloadUserFace(this.user);
                FaceLoader.saveFace(this.user.getId(), faceData);
                AccountStore.getInstance().setFaceState(AccountStore.getInstance().getFaceState());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The removal in finally also runs after a parse error, matching onError.
            this.owner.loadingUsers.remove(this.user.getId());
        }

    }
}
