/*
 * Asks the share comment list endpoint for the comments of one share, sending the share id and the
 * session token from the account store.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import com.telteria.gallery.together.sync.AccountStore;

class ShareCommentListRequest extends BaseRequest {
    final ApiClient client;
    private final long shareId;

    ShareCommentListRequest(ApiClient client, ResponseListener listener, long shareId) {
        super(listener);
        this.client = client;
        this.shareId = shareId;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        // The key is "share", while ShareCommentRequest sends its id as "shareId".
        params.put("share", shareId);
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/share/comment/list");
    }

}
