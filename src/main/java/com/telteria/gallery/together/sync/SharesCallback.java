/*
 * Handles the timeline page of a SyncTask2 run. A non-empty "shares" array goes to
 * SyncStore.syncShares with a new ShareCollector, which carries the run on. A missing or empty
 * array, a request error or any exception moves straight to fetchComments, and the last two also
 * mark the run failed.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

class SharesCallback implements ResponseListener {

    final SyncTask2 owner;

    SharesCallback(SyncTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message, int code) {
        this.owner.failed = true;
        this.owner.fetchComments();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray shares = response.optJSONArray("shares");
            if(shares != null && shares.length() != 0) {
                // notify is passed as the inverse of firstUpdate, so it is false on the very first
                // update.
                SyncStore.getInstance().syncShares(shares, !this.owner.firstUpdate, new ShareCollector(this));
            }else {
                this.owner.fetchComments();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.failed = true;
            this.owner.fetchComments();
        }

    }
}
