/*
 * Posts only a phone number to the registration code endpoint, with no session token.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

class RegistCodeRequest extends BaseRequest {
    final ApiClient client;
    private final String phone;

    RegistCodeRequest(ApiClient client, ResponseListener listener, String phone) {
        super(listener);
        this.client = client;
        this.phone = phone;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        // The phone is put into the map unchecked; a HashMap accepts a null value here.
        params.put("phone", phone);
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/regist/code");
    }

}
