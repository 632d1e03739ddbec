/*
 * Requests deletion of one timeline entry by its id, sending the id with the session token to the
 * timeline delete endpoint.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import com.telteria.gallery.together.sync.AccountStore;

class TimelineDeleteRequest extends BaseRequest {
    final ApiClient client;
    private final long timelineId;

    TimelineDeleteRequest(ApiClient client, ResponseListener listener, long timelineId) {
        super(listener);
        this.client = client;
        this.timelineId = timelineId;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        // The id is fixed at construction, while the token is read from the account store when the
        // params are built.
        params.put("id", timelineId);
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/timeline/delete");
    }

}
