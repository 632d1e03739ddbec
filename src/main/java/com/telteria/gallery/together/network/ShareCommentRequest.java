/*
 * Posts one comment on a share, together with a time value and the session token, to the share
 * comment endpoint.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.Map;

import com.telteria.gallery.together.sync.AccountStore;

class ShareCommentRequest extends BaseRequest {
    final ApiClient client;
    private final long shareId;
    private final String comment;
    /**
     * Passed through unchanged as a long; its unit is whatever the caller supplied.
     */
    private final long time;

    ShareCommentRequest(ApiClient client, ResponseListener listener, long id, String comment, long time) {
        super(listener);
        this.client = client;
        // The constructor's id parameter is the share id and is sent under the "shareId" key.
        this.shareId = id;
        this.comment = comment;
        this.time = time;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        params.put("shareId", shareId);
        params.put("comment", comment);
        params.put("time", time);
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/comment/share");
    }

}
