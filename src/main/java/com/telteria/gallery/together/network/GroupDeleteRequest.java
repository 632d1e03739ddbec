/*
 * Requests deletion of one group by its id, sending the id with the current session token to the
 * group delete endpoint.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import com.telteria.gallery.together.sync.AccountStore;

class GroupDeleteRequest extends BaseRequest {
    final ApiClient client;
    private final long groupId;

    GroupDeleteRequest(ApiClient client, ResponseListener listener, long groupId) {
        super(listener);
        this.client = client;
        this.groupId = groupId;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        // The id is fixed when the request is built, but the token is read from the account store
        // each time buildParams runs.
        params.put("id", groupId);
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/group/delete");
    }

}
