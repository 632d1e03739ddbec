/*
 * Receives the results of SyncStore.syncShares during a SyncTask2 run; owner.owner is that task
 * and owner.owner.owner its SyncManager. Each saved share is gathered once by id. When the store
 * reports finished, a non-empty batch is appended to the manager's shares, changeCount is raised,
 * listeners are told and the next timeline page is requested. An empty batch moves the run on to
 * fetchComments. Pictures and contacts go straight into the manager's maps as they arrive.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.model.ShareTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ShareCollector implements ShareListener {

    final SharesCallback owner;

    /**
     * Stays null until the first saved share, and is cleared after each batch is handed over.
     */
    List collected;

    ShareCollector(SharesCallback owner) {
        this.owner = owner;
        this.collected = null;
    }

    @Override
    public void onFinished() {
        if(this.collected != null && this.collected.size() > 0) {
            this.owner.owner.owner.shares.addAll(this.collected);
            ++this.owner.owner.owner.changeCount;
            this.owner.owner.owner.onSharesChanged();
            // newShares is assigned, not added to, so after several pages it holds the size of the
            // last non-empty batch.
            this.owner.owner.newShares = this.collected.size();
            this.collected.clear();
            // more shares may be pending, fetch the next batch
            this.owner.owner.fetchShares();
        }else {
            this.owner.owner.fetchComments();
        }

    }

    @Override
    public void onShareInserted(long shareId) {
        // Drops the in-memory share with this id, if any. A null shares list is skipped.
        if(this.owner.owner.owner.shares != null) {
            PhotoGroup share = this.owner.owner.owner.findShare(shareId);
            if(share != null) {
                this.owner.owner.owner.shares.remove(share);
            }
        }

    }

    @Override
    public void onShareSaved(PhotoGroup share) {
        if(this.collected == null) {
            this.collected = new ArrayList();
        }

        Iterator iterator = this.collected.iterator();

        PhotoGroup existing;
        // A linear search by id: a share whose id is already collected is ignored, so the first
        // one saved wins and a batch holds each id once.
        do {
            if(!iterator.hasNext()) {
                this.collected.add(share);
                return;
            }

            existing = (PhotoGroup)iterator.next();
        } while(existing.getId() != share.getId());

    }

    @Override
    public void onPictureSaved(PhotoItem picture) {
        this.owner.owner.owner.pictures.put(picture.getKind(), picture);
    }

    @Override
    public void onUserAdded(ShareTarget contact) {
        this.owner.owner.owner.contacts.put(contact.getId(), contact);
    }
}
