/*
 * Sends a new signature text with the session token to the user sign update endpoint.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import com.telteria.gallery.together.sync.AccountStore;

class UserSignUpdateRequest extends BaseRequest {
    final ApiClient client;
    private final String sign;

    UserSignUpdateRequest(ApiClient client, ResponseListener listener, String sign) {
        super(listener);
        this.client = client;
        this.sign = sign;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        // The text goes out exactly as given; no trimming or empty check happens here.
        params.put("sign", sign);
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/user/update/sign");
    }

}
