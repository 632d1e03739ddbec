/*
 * Turns one share's comment list from a server response into ShareComment objects, stores them on
 * the PhotoGroup, persists the group through SyncStore and then reports to the FetchCallback. Both
 * a request error and a JSON parse error end in onFailure. The group is not touched on failure,
 * because setSnapshot runs only after every comment has been read.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.network.ResponseListener;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.ShareComment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentsCallback implements ResponseListener {

    private final FetchCallback callback;

    private final PhotoGroup group;

    final SyncManager owner;

    CommentsCallback(SyncManager owner, PhotoGroup group, FetchCallback callback) {
        this.owner = owner;
        this.group = group;
        this.callback = callback;
    }

    @Override
    public void onError(String message, int code) {
        this.callback.onFailure();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray commentArray = response.getJSONArray("comments");
            // The list is sized from the array length, and the comments keep the order of the
            // response.
            ArrayList comments = new ArrayList(commentArray.length());
            int count = commentArray.length();

            for(int i = 0; i < count; ++i) {
                JSONObject commentJson = commentArray.getJSONObject(i);
                long userId = commentJson.getLong("user");
                // A missing "time" reads as 0. A missing user, comment or id aborts the whole list
                // through onFailure.
                long time = commentJson.optLong("time");
                String text = commentJson.getString("comment");
                int commentId = commentJson.getInt("id");
                ShareComment comment = new ShareComment(userId, text, time);
                comment.setIndex(commentId);
                comments.add(comment);
            }

            // Nothing reaches the group until the whole array has parsed, so a half-read list
            // never replaces the old snapshot.
            this.group.setSnapshot(comments);
            // Passing false makes updateComments call setLocked(false), which clears the group's
            // new-comment mark. No UserListener is given.
            SyncStore.getInstance().updateComments(this.group, false, (UserListener)null);
            this.callback.onSuccess();
        } catch (JSONException e) {
            e.printStackTrace();
            this.callback.onFailure();
        }

    }
}
