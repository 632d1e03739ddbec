/*
 * Sends the ids of a list of users as one comma-separated field, together with the session token,
 * to the user update endpoint.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.telteria.gallery.together.model.ShareTarget;
import com.telteria.gallery.together.sync.AccountStore;

class UserUpdateRequest extends BaseRequest {
    final ApiClient client;
    /**
     * A raw list whose elements must be ShareTarget, because buildParams casts each one.
     */
    private final List users;

    UserUpdateRequest(ApiClient client, ResponseListener listener, List users) {
        super(listener);
        this.client = client;
        this.users = users;
    }

    @Override
    public Map buildParams() {
        StringBuilder buffer = new StringBuilder();
        // Each element is cast to ShareTarget, and ids are joined with commas: ids 3, 8 and 12
        // give "3,8,12", and an empty list sends an empty string.
        for (ShareTarget i : (List<ShareTarget>) users) {
            // A comma is added only once something has already been written to the buffer.
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(i.getId());
        }
        HashMap params = new HashMap();
        params.put("users", buffer.toString());
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/user/update");
    }

}
