/*
 * Sends a group's id, its name and its member list to the group update endpoint. The member list
 * is built by hand into one JSON array string and sent as a single form field, next to the session
 * token.
 */
package com.telteria.gallery.together.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.telteria.gallery.together.model.MediaInfo;
import com.telteria.gallery.together.sync.AccountStore;

class GroupUpdateRequest extends BaseRequest {
    final ApiClient client;
    private final long groupId;
    private final String name;
    /**
     * A raw list whose elements must be MediaInfo, because buildParams casts each one.
     */
    private final List members;

    GroupUpdateRequest(ApiClient client, ResponseListener listener, long id, String name, List members) {
        super(listener);
        this.client = client;
        this.groupId = id;
        this.name = name;
        this.members = members;
    }

    @Override
    public Map buildParams() {
        HashMap params = new HashMap();
        params.put("id", groupId);
        params.put("name", name);
        // For two members the result looks like
        // [{"id":5,"phone":"a","comment":"b"},{"id":6,"phone":"c","comment":"d"}]; an empty list
        // gives [].
        StringBuilder memberString = new StringBuilder();
        memberString.append("[");
        int i = 0;
        // Each element is cast to MediaInfo as the loop reaches it, so any other element type
        // throws ClassCastException here.
        for (MediaInfo media : (List<MediaInfo>) members) {
            // The counter only decides whether a comma goes before the element.
            if (i > 0) {
                memberString.append(",");
            }
            memberString.append("{");
            memberString.append("\"id\":").append(media.getId()).append(",");
            // String.valueOf turns a null path or title into the text "null" before quoting, so
            // these fields are never JSON null; JSONObject.quote escapes quotes and control
            // characters inside them.
            memberString.append("\"phone\":").append(JSONObject.quote(String.valueOf(media.getPath()))).append(",");
            memberString.append("\"comment\":").append(JSONObject.quote(String.valueOf(media.getTitle())));
            memberString.append("}");
            i++;
        }

        memberString.append("]");
        params.put("members", memberString.toString());
        params.put("token", AccountStore.getInstance().getToken());
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/group/update");
    }

}
