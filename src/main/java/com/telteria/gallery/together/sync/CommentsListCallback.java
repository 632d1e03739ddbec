/*
 * Handles the batched comment update for all shares during a SyncTask2 run. For each listed share
 * held locally, it rebuilds the comment list and counts as new each comment that is missing from
 * the previous list and comes from another user. It then marks the share, dispatches event 1016
 * and persists the share through SyncStore. The comment version is saved only after every entry
 * parses. Both onError and onSuccess end in owner.finish(), which reports the run and releases the
 * manager's syncing flag.
 */
package com.telteria.gallery.together.sync;

import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.network.ResponseListener;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.ShareComment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentsListCallback implements ResponseListener {

    final SyncTask2 owner;

    CommentsListCallback(SyncTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message, int code) {
        this.owner.failed = true;
        this.owner.finish();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int version = response.getInt("ver");
            JSONArray entries = response.optJSONArray("list");
            // When "list" is absent, nothing is stored and the version is kept. finish still runs
            // from the finally block, and failed stays false.
            if(entries != null) {
                int entryCount = entries.length();

                for(int i = 0; i < entryCount; ++i) {
                    JSONObject entry = entries.getJSONObject(i);
                    long shareId = entry.getLong("share");
                    int commentCount = entry.getInt("count");
                    JSONArray commentArray = entry.getJSONArray("comments");
                    // A listed share that the local list does not hold is skipped, and its
                    // comments are dropped.
                    PhotoGroup share = this.owner.owner.findShare(shareId);
                    if(share != null) {
                        ArrayList comments = new ArrayList();
                        List oldComments = share.getItems();
                        int count = commentArray.length();

                        for(int j = 0; j < count; ++j) {
                            JSONObject commentJson = commentArray.getJSONObject(j);
                            int commentId = commentJson.getInt("id");
                            String text = commentJson.getString("comment");
                            int userId = commentJson.getInt("user");
                            long time = commentJson.optLong("time");
                            ShareComment comment = new ShareComment(userId, text, time);
                            comment.setIndex(commentId);
                            comments.add(comment);
                            // With no previous list, nothing counts as new, so a share's first
                            // load raises no mark. Example: old ids {3, 4} and incoming {3, 4, 5},
                            // where 5 is from another user: only id 5 counts, so newComments rises
                            // by 1 and the share is locked.
                            if(oldComments != null) {
                                boolean known = false;
                                Iterator iterator = oldComments.iterator();

                                while(iterator.hasNext()) {
                                    ShareComment oldComment = (ShareComment)iterator.next();
                                    if(oldComment.getIndex() == commentId) {
                                        known = true;
                                        break;
                                    }
                                }

                                // a comment not seen before from another user counts as new
                                if(!known && userId != AccountStore.getInstance().getUserId()) {
                                    share.setLocked(true);
                                    ++this.owner.newComments;
                                }
                            }
                        }

                        // The new list replaces the old one whole. itemCount comes from "count",
                        // which need not equal the length of the comments array.
                        share.setItems(comments);
                        share.setItemCount(commentCount);
                        EventDispatcher.dispatch(1016, null, share);
                        // Passing share.isLocked() keeps a mark set earlier even when this
                        // list brought nothing new.
                        SyncStore.getInstance().updateComments(share, share.isLocked(), new UserCacheWriter(this));
                    }
                }

                // Saved only when the whole list parsed without an exception. The next
                // fetchComments sends this version.
                SyncStore.getInstance().putLong("share_comment_ver", (long)version);
                return;
            }
        } catch (Exception e) {
            this.owner.failed = true;
            e.printStackTrace();
        } finally {
            this.owner.finish();
        }

    }
}
