/*
 * One background sync run: first the timeline pages of shares, then the batched comment list, then
 * finish. The chain is run, fetchShares, SharesCallback, ShareCollector (which repeats fetchShares
 * for each non-empty page), fetchComments, CommentsListCallback and finish. Those callbacks fill
 * the counters and failed on this object. finish reports through events and releases the manager's
 * syncing flag.
 */
package com.telteria.gallery.together.sync;

import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.network.ApiClient;

class SyncTask2 implements Runnable {

    /**
     * Set by ShareCollector to the size of the last non-empty batch.
     */
    int newShares;

    int newComments;

    final SyncManager owner;

    /**
     * Set by the callbacks on a request or parse error. It only turns an empty result into -1 in
     * event 1015.
     */
    boolean failed;

    boolean firstUpdate;

    SyncTask2(SyncManager owner) {
        this.owner = owner;
        this.newShares = 0;
        this.newComments = 0;
        this.failed = false;
        this.firstUpdate = false;
        // A missing key defaults to 1, so this stays true until one run has finished and stored 0.
        this.firstUpdate = SyncStore.getInstance().getLong("firstUpdate", 1) == 1L;
    }

    void fetchShares() {
        int version = SyncStore.getInstance().getTimelineVersion();
        ApiClient.getInstance().fetchTimelinePage(version, new SharesCallback(this));
    }

    void fetchComments() {
        // When the manager has something pending, comments are skipped and the run ends at once.
        if(this.owner.getPending() != null) {
            this.finish();
        } else {
            int version = (int)SyncStore.getInstance().getLong("share_comment_ver", 0);
            ApiClient.getInstance().fetchGroup(version, new CommentsListCallback(this));
        }

    }

    void finish() {
        try {
            if(this.firstUpdate) {
                SyncStore.getInstance().putLong("firstUpdate", 0L);
                this.firstUpdate = false;
            }

            // The manager's first sync dispatches at most one event: 1003 for new shares, else
            // 1001 for new comments. Event 1015 is not sent then.
            if(this.owner.firstSync) {
                this.owner.firstSync = false;
                if(this.newShares > 0) {
                    EventDispatcher.dispatch(1003, null, null);
                }else if(this.newComments > 0) {
                    EventDispatcher.dispatch(1001, null, null);
                }
            } else {
                if(this.newShares > 0 || this.newComments > 0) {
                    EventDispatcher.dispatch(1010, null, null);
                }

                if(this.newComments > 0) {
                    EventDispatcher.dispatch(1001, null, null);
                }

                int total = this.newShares + this.newComments;
                // Example: 2 new shares and 3 new comments give 5. No news with failed set gives
                // -1, and no news without a failure gives 0.
                EventDispatcher.dispatch(1015, null, Integer.valueOf(total == 0 && this.failed?-1:total));
            }
        } catch (Exception ignored) {
            ;
        } finally {
            // Done in finally so the flag is released even if a dispatch throws. It takes the same
            // lock that run checks.
            synchronized(this.owner) {
                this.owner.syncing = false;
            }

            this.owner.syncFinished();
        }

    }

    @Override
    public void run() {
        // Checking and setting under the manager's lock means a run started while another is
        // active returns at once without fetching.
        synchronized(this.owner) {
            if(this.owner.syncing) {
                return;
            }

            this.owner.syncing = true;
        }

        this.fetchShares();
    }
}
