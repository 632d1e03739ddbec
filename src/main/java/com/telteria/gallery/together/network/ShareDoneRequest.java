/*
 * Reports a finished share to the timeline share done endpoint. The group's photo entries are
 * integers; each one is looked up as an upload in SyncManager, and the resulting photo ids are
 * joined into one field.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;

class ShareDoneRequest extends BaseRequest {
    final ApiClient client;
    private final PhotoGroup share;

    ShareDoneRequest(ApiClient client, ResponseListener listener, PhotoGroup share) {
        super(listener);
        this.client = client;
        this.share = share;
    }

    @Override
    public Map buildParams() {
        StringBuilder buffer = new StringBuilder();
        // Each entry is unboxed to int and passed to getUpload; the ids are joined with commas, so
        // ids 7 and 9 give "7,9" and an empty photo list gives an empty string.
        for (int i : (List<Integer>) share.getPhotos()) {
            PhotoItem item = SyncManager.getInstance().getUpload(i);
            // Buffer length serves as the first-element test, so a comma goes only between ids.
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(item.getId());
        }
        HashMap params = new HashMap();
        // The id field carries the group's modified time.
        params.put("id", share.getModifiedTime());
        params.put("token", AccountStore.getInstance().getToken());
        params.put("pics", buffer.toString());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/timeline/share/done");
    }

}
