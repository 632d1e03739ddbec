/*
 * Uploads the current user's face image to the face update endpoint, finding the file through
 * FaceLoader from the user id stored in the account store.
 */
package com.telteria.gallery.together.network;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.sync.AccountStore;

class UserFaceUpdateRequest extends BaseRequest {
    final ApiClient client;

    UserFaceUpdateRequest(ApiClient client, ResponseListener listener) {
        super(listener);
        this.client = client;
    }

    @Override
    public Map buildParams() {
        // The path is worked out each time the params are built, so the file sent is the one at
        // that path when the request runs; whether it exists is not checked here.
        File file = new File(FaceLoader.getFacePath(AccountStore.getInstance().getUserId()));
        HashMap params = new HashMap();
        params.put("file", file);
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/user/update/face");
    }

}
