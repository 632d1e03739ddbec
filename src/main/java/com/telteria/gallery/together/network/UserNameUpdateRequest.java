/*
 * Sends a new display name with the session token to the user name update endpoint.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import com.telteria.gallery.together.sync.AccountStore;

class UserNameUpdateRequest extends BaseRequest {
    final ApiClient client;
    private final String name;

    UserNameUpdateRequest(ApiClient client, ResponseListener listener, String name) {
        super(listener);
        this.client = client;
        this.name = name;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        // The name goes out exactly as given; no trimming or empty check happens here.
        params.put("name", name);
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/user/update/name");
    }

}
