/*
 * Registers a new account with a phone number, a name, a hashed password and an optional code.
 * When the reply succeeds it stores the returned token, user id and name in the account store,
 * then passes the reply on to the listener.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.sylavia.sdk.network.StringUtil;
import com.telteria.gallery.together.sync.AccountStore;

class SignupRequest extends BaseRequest {
    final ApiClient client;
    private final String phone;
    private final String name;
    private final String password;
    private final String code;

    SignupRequest(ApiClient client, ResponseListener listener, String phone, String name, String password,String code) {
        super(listener);
        this.client = client;
        this.phone = phone;
        this.name = name;
        this.password = password;
        this.code = code;

    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        params.put("phone", phone);
        params.put("name", name);
        // Only the MD5 digest from StringUtil is sent, never the plain password.
        params.put("pwd", StringUtil.md5(password));
        // The code field is left out when it is null, rather than sent empty.
        if (code != null) {
            params.put("code",code);
        }
        return params;
    }

    @Override
    public void notifySuccess(JSONObject json) {
        try {
            // getString throws JSONException when "token" is missing, so that case goes to the
            // catch and becomes an error with code 0.
            String token = json.getString("token");
            if (token != null) {
                AccountStore.getInstance().setToken(token);
                // The id is read as an int and widened to long for the store.
                AccountStore.getInstance().setUserId((long) json.getInt("id"));
                AccountStore.getInstance().setName(json.getString("name"));
                // This runs only after all three values are stored; if reading id or name throws,
                // the token set just before stays in the store and the listener gets an error
                // instead.
                super.notifySuccess(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            super.notifyError("无效应答", 0);
        }
    }

    @Override
    public String getPath() {
        return client.buildUrl("/user/signup");
    }

}
