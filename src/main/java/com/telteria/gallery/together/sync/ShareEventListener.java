/*
 * Listens for shares the user creates. A saved share is appended to owner.shares, changeCount is
 * raised, the list is refreshed, event 1000 is dispatched and a success toast is shown. Pictures
 * and contacts go straight into the manager's maps, keyed by kind and by id. onFinished and
 * onShareInserted do nothing here.
 */
package com.telteria.gallery.together.sync;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.model.ShareTarget;
import com.telteria.gallery.together.policy.AppSettings;

class ShareEventListener implements ShareListener {

    final SyncManager owner;

    ShareEventListener(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onShareInserted(long shareId) {
    }

    @Override
    public void onShareSaved(PhotoGroup share) {
        // The share is appended with no check for an existing id, unlike ShareCollector's
        // collected list.
        this.owner.shares.add(share);
        this.owner.changeCount++;
        this.owner.refreshShares();
        EventDispatcher.dispatch(1000, null, null);
        // Until the SMS tip has been shown once, it is marked shown and a longer toast mentioning
        // SMS is shown.
        if(AppSettings.getInstance().getSmsNotifyTipShown()) {
            MediaUtils.showMessage("分享成功");
        }else {
            AppSettings.getInstance().setSmsNotifyTipShown(true);
            MediaUtils.showMessage("分享成功，将通过短信邀请他们来看照片。");
        }

    }

    @Override
    public void onPictureSaved(PhotoItem picture) {
        // A picture with the same kind replaces the earlier entry in the map.
        this.owner.pictures.put(picture.getKind(), picture);
    }

    @Override
    public void onUserAdded(ShareTarget contact) {
        this.owner.contacts.put(contact.getId(), contact);
    }
}
