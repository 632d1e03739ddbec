/*
 * Asks the group get_update endpoint for changes, sending the group version and the session token,
 * both read from the account store.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import com.telteria.gallery.together.sync.AccountStore;

class GroupGetUpdateRequest extends BaseRequest {
    final ApiClient client;

    GroupGetUpdateRequest(ApiClient client, ResponseListener listener) {
        super(listener);
        this.client = client;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        // Nothing is cached in this object, so a version changed in the store before sending is
        // the one the server receives.
        params.put("version", AccountStore.getInstance().getGroupVersion());
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/group/get_update");
    }

}
