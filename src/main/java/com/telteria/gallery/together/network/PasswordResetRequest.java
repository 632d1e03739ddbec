/*
 * Sends a phone number, a new password and a code to the user password endpoint; no session token
 * is included.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import com.sylavia.sdk.network.StringUtil;

class PasswordResetRequest extends BaseRequest {
    final ApiClient client;
    private final String phone;
    private final String password;
    private final String code;

    PasswordResetRequest(ApiClient client, ResponseListener listener, String phone, String password, String code) {
        super(listener);
        this.client = client;
        this.phone = phone;
        this.password = password;
        this.code = code;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        params.put("phone", phone);
        // Only the digest from StringUtil.md5 is sent, never the plain password; SignupRequest
        // hashes its password the same way.
        params.put("pwd", StringUtil.md5(password));
        params.put("code", code);
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/user/pwd");
    }

}
