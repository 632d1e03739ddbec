/*
 * Posts a version number supplied by the caller, together with the session token, to the timeline
 * update endpoint.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import com.telteria.gallery.together.sync.AccountStore;

class TimelineUpdateRequest extends BaseRequest {
    final ApiClient client;
    private final int version;

    TimelineUpdateRequest(ApiClient client, ResponseListener listener, int version) {
        super(listener);
        this.client = client;
        this.version = version;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        // The key is "v", while the comment update uses "ver" and the group and contact updates
        // use "version".
        params.put("v", version);
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/timeline/update");
    }

}
