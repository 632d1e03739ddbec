/*
 * Asks the update_info endpoint about one user, sending that user's id together with the account
 * version and the session token from the account store.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import com.telteria.gallery.together.model.ShareTarget;
import com.telteria.gallery.together.sync.AccountStore;

class UserInfoUpdateRequest extends BaseRequest {
    final ApiClient client;
    private final ShareTarget user;

    UserInfoUpdateRequest(ApiClient client, ResponseListener listener, ShareTarget user) {
        super(listener);
        this.client = client;
        this.user = user;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        // The version comes from the account store, not from the user object, which supplies only
        // the id.
        params.put("version", AccountStore.getInstance().getAccountVersion());
        params.put("id", user.getId());
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/user/update_info");
    }

}
